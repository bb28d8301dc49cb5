/*
 * Empty view model with no state, fetched by MainFragment.
 */
package by.synoza.connector.ui.main

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel()
