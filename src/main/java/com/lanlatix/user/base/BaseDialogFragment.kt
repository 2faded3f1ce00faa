/*
 * Base dialog that inflates a data-binding layout with the app's dialog style and downloads files
 * behind a storage-permission check. onDownloadFileClicked stores the url, file name and progress
 * view before asking for permission. That lets update replay the same request when a granted
 * permission result arrives. The download itself starts only inside the permission callback, and
 * its completion hides the progress view. Subclasses fill in onInitDataBinding, which runs after
 * the binding is set.
 */
package com.lanlatix.user.base

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.interfaces.IDownloadFileListener
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.DownloadFileManager
import com.lanlatix.user.utils.tracking.PermissionUtils
import java.util.Observable
import java.util.Observer

abstract class BaseDialogFragment<B : ViewDataBinding> constructor(val layoutId: Int) : DialogFragment(),
    IDownloadFileListener, Observer {
    lateinit var viewBinding: B
    private var receiverDownloadCompleted: BroadcastReceiver? = null

    private var permissionUrl: String? = null
    private var permissionFileName: String? = null
    private var permissionProgress: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style has to be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.LanlatixCustomDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        viewBinding.lifecycleOwner = viewLifecycleOwner
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitDataBinding()
    }
    abstract fun onInitDataBinding()

    override fun onStop() {
        super.onStop()
        // When no receiver is held, nothing is unregistered.
        receiverDownloadCompleted?.let { requireContext().unregisterReceiver(it) }
    }

    override fun update(o: Observable?, arg: Any?) {
        // Resumes the pending download once the permission result reports it was granted
        val baseObservable = o as BaseObservable?
        if (baseObservable != null && baseObservable.key.equals(
                "OBSERVER_UPDATE_DATA_KEY_PERMISSION_RESULT",
                ignoreCase = true
            )
        ) {
            if (arg is Boolean) {
                if (arg && permissionUrl != null && permissionFileName != null) {
                    // The replay also needs a stored progress view, so a download first requested
                    // with a null progressbar is never resumed here. The view is hidden, and then
                    // the stored values go back through onDownloadFileClicked. That call stores
                    // them again and reruns the permission check.
                    if (permissionProgress != null) {
                        permissionProgress?.visibility = View.GONE

                        onDownloadFileClicked(permissionUrl!!, permissionFileName!!, permissionProgress)
                    }
                }
            }
        }
    }

    override fun onDownloadFileClicked(url: String?, fileName: String?, progressbar: View?) {
        permissionUrl = url
        permissionFileName = fileName
        permissionProgress = progressbar

        PermissionUtils.checkStoragePermission(requireContext(), 0) {
            // When the download finishes, its callback hides the progress view passed in.
            DownloadFileManager(requireContext(), url, fileName) {
                progressbar?.visibility = View.GONE
            }.initDownloadCompleted(requireContext(), receiverDownloadCompleted)
        }
    }
}
