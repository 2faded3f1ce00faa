/*
 * Shows one image in a fragment: the URL arrives through the arguments bundle built by newInstance
 * and is read in onCreate, and onViewCreated loads it with Coil. When there is no URL, or the URL
 * contains "missing", the fragment shows a bundled image chosen by the app language instead. Both
 * paths use a crossfade and the same placeholder.
 */
package com.lanlatix.user.photo_preview

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.load
import com.lanlatix.user.R
import com.lanlatix.user.utils.LanguageEnum
import com.lanlatix.user.utils.LocaleUtils

class PreviewImageFragment : Fragment(R.layout.fragment_zoom_preview) {
    private var urlImage: String? = null
    private lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments the URL stays null, which leads to the bundled image.
            urlImage = requireArguments().getString(ARG_URL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageView = view.findViewById(R.id.imageView)
        if (urlImage != null && !urlImage!!.contains("missing")) {
            imageView.load(urlImage) {
                crossfade(true)
                placeholder(R.drawable.img_place_holder)
            }
        } else {
            val resource =
                when (LocaleUtils.getLanguage(requireContext())) {
                    LanguageEnum.THAILAND -> {
                        R.drawable.signature_not_require_th
                    }
                    LanguageEnum.INDONESIA -> {
                        R.drawable.signature_not_require_id
                    }
                    else -> {
                        R.drawable.signature_not_require_en
                    }
                }
            imageView.load(resource) {
                crossfade(true)
                placeholder(R.drawable.img_place_holder)
            }
        }
    }

    companion object {
        private const val ARG_URL = "ARG_URL"

        /**
         * A null URL is allowed and leads to the bundled image. Keeping the URL in the arguments
         * bundle lets it survive fragment recreation.
         */
        fun newInstance(url: String?): PreviewImageFragment {
            val fragment = PreviewImageFragment()
            val args = Bundle()
            args.putString(ARG_URL, url)
            fragment.arguments = args
            return fragment
        }
    }
}
