package by.synoza.core.extensions

import androidx.lifecycle.MutableLiveData

/**
 * Posted asynchronously; value stays unchanged until the main thread applies it.
 */
fun <T : Any> MutableLiveData<T>.default(initialValue: T) = apply { postValue(initialValue) }

infix fun <T : Any> MutableLiveData<T>.set(newValue: T) = apply { postValue(newValue) }
