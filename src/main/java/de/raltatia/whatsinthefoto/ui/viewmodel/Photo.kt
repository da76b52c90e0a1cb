package de.raltatia.whatsinthefoto.ui.viewmodel

class Photo(
    val path: String?,
    val copyright: String
)
