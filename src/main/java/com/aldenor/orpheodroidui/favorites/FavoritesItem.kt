package com.aldenor.orpheodroidui.favorites

import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour

/**
 *
 *
 * FavoritesItem class.
 *
 *
 */
data class FavoritesItem(var tour: Tour,
                         var stop: Stop,
                         var title: String,
                         var artiste: String,
                         var date: String,
                         var imageUri: String?)
