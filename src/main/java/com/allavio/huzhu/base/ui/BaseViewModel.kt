/*
 * Common ViewModel supertype that bounds the base screens' VM parameter.
 */
package com.allavio.huzhu.base.ui

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
