package de.raltatia.whatsinthefoto.storage.database
