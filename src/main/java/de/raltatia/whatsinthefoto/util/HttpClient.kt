package de.raltatia.whatsinthefoto.util
