package by.synoza.core.extensions

import androidx.lifecycle.MutableLiveData

/**
 * Posted asynchronously; value stays unchanged until the main thread applies it.
 */
fun <T : Any> MutableLiveData<T>.default(initialValue: T) = apply { postValue(initialValue) }

/**
 * Set at once, on the main thread where the view models run, so that a state set right before
 * another still reaches the observers; a posted value would be replaced by the next one.
 */
infix fun <T : Any> MutableLiveData<T>.set(newValue: T) = apply { value = newValue }
