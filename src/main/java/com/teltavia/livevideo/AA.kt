/*
 * Bindable entity whose praiseda setter calls notifyPropertyChanged on every assignment, so bound
 * views refresh.
 */
package com.teltavia.livevideo

import android.databinding.Bindable
import com.teltavia.livevideo.dataclass.BaseEntity
import com.teltavia.livevideocomponent.BR

class AA: BaseEntity() {

    //点赞量
    @Bindable
    var praiseda ="0"
    set(value) {
        field = value
        notifyPropertyChanged(BR.praiseda)
    }
}
