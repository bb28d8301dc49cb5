/*
 * Inflates the main screen layout and attaches a MainViewModel scoped to this fragment once the
 * host activity exists.
 */
package by.synoza.connector.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import by.synoza.connector.R

class MainFragment : Fragment() {

    /**
     * Set only in onActivityCreated; because it is lateinit, reading it before then throws.
     */
    private lateinit var viewModel: MainViewModel

    companion object {
        fun newInstance() = MainFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) hands back the same instance for this fragment across
        // configuration changes instead of building a new one.
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
    }

}
