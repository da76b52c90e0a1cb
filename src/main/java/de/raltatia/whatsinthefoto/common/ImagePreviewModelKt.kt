package de.raltatia.whatsinthefoto.common
