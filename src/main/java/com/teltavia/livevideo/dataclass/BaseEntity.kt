/*
 * Common observable base that lets data-binding entities notify bound views when a property
 * changes.
 */
package com.teltavia.livevideo.dataclass

import android.databinding.BaseObservable

open class BaseEntity :BaseObservable(){

}
