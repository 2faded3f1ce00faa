/*
 * The about screen's fragment. The drawer's about entry opens the about page of the React Native
 * part; this fragment is the native host the main screen checks for (it hides the call button over
 * it), and inflates fragment_about.
 */
package com.lanlatix.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanlatix.user.databinding.FragmentAboutBinding

class AboutFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAboutBinding.inflate(inflater, container, false).root
}
