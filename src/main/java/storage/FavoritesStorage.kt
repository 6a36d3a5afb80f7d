package storage

import data.FavoritesRepository

/** The one shared store of favourites; the data module initialises it before it is handed out. */
object FavoritesStorage : FavoritesRepository
