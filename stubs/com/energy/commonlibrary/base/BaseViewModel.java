/*
 * Stand-in for the camera vendor's BaseViewModel (com.energy.commonlibrary, not served): the base of
 * the app's view models, an androidx ViewModel.
 */
package com.energy.commonlibrary.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
}
