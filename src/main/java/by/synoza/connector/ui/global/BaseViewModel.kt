/*
 * Base for view models that expose one screen state of type S as MutableLiveData, built from
 * defaultState through the default extension.
 */
package by.synoza.connector.ui.global

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import by.synoza.core.extensions.default

abstract class BaseViewModel<S : Any>(
    defaultState: S
) : ViewModel() {

    val state = MutableLiveData<S>().default(defaultState)

}
