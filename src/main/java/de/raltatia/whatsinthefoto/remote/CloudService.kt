package de.raltatia.whatsinthefoto.remote

object CloudService {

  private val protocol = "https"

  val PICTURES = "$protocol://pictures.cdn.example"
  val DAILY_PUZZLE_DATA = "$protocol://daily-puzzle.cdn.example"
  val EVENT_ASSETS = "$protocol://event-assets.cdn.example"
  val EVENT_DATA = "$protocol://event-data.cdn.example"
}
