/*
 * Common open parent for the app's view models, extending the architecture-components ViewModel
 * without adding members.
 */
package com.teltavia.livevideo.viewmodel

import android.arch.lifecycle.ViewModel

open class BaseViewModel: ViewModel() {
}
