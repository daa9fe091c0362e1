/*
 * Notice holds a title, an id and a URL string.
 */
package com.allavio.huzhu.ui.main

data class Notice(
    val title: String,
    val id: String,
    val url: String,
)
