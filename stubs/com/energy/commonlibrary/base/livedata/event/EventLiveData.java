/*
 * Stand-in for the camera vendor's EventLiveData (com.energy.commonlibrary, not served): a LiveData for
 * events, which postValue and setValue can send from any thread.
 */
package com.energy.commonlibrary.base.livedata.event;

import androidx.lifecycle.MutableLiveData;

public class EventLiveData<T> extends MutableLiveData<T> {
}
