package de.raltatia.whatsinthefoto.remote

object CloudService {

  private val protocol = "https"

  /** The setting whatsinthefoto.cdn points all four bases at one server (the CDN stand-in, stubs/standin/CdnServer). */
  private fun base(folder: String, host: String) = System.getProperty("whatsinthefoto.cdn")?.let { "$it/$folder" } ?: host

  val PICTURES get() = base("pictures", "$protocol://pictures.cdn.example")
  val DAILY_PUZZLE_DATA get() = base("daily-puzzle", "$protocol://daily-puzzle.cdn.example")
  val EVENT_ASSETS get() = base("event-assets", "$protocol://event-assets.cdn.example")
  val EVENT_DATA get() = base("event-data", "$protocol://event-data.cdn.example")
}
