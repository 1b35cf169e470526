/*
 * Lists the stations of every category the radio request returns and plays one at a time with a
 * single MediaPlayer. Tapping a row starts that station, after stop has released any earlier
 * player, or stops it when it is the row already playing. playing holds that row's index, or -1
 * when idle, and the list's checked row follows it. The player is released when the view is torn
 * down.
 */
package com.teltavia.radiotvcomponent.radio

import android.media.AudioManager
import android.media.MediaPlayer
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.LifeCall
import com.teltavia.basecomponet.http.RetrofitUtil
import com.yk.banan.R
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 广播：电台列表（info/getRadioOrTelevisionCategoryList.html，type 1 为广播），点一个电台播放其直播流，
 * 再点正在播放的电台停止
 */
class RadioFragment : BaseFragment() {

    interface RadioRequest {
        @FormUrlEncoded
        @POST("info/getRadioOrTelevisionCategoryList.html")
        fun getRadioList(@Field("type") type: String): LifeCall<CustomResponse<CustomListResponse<RadioCategory>>>
    }

    class RadioCategory {
        var radioOrTelevisions: MutableList<Radio>? = null
    }

    class Radio {
        var name: String? = null
        var url: String? = null
        /**
         * ArrayAdapter shows toString as the row text, so a station without a name shows an empty
         * row.
         */
        override fun toString() = name ?: ""
    }

    private val radios = ArrayList<Radio>()
    private lateinit var adapter: ArrayAdapter<Radio>
    private lateinit var radioList: ListView
    private var player: MediaPlayer? = null
    private var playing = -1

    override fun getLayoutId() = R.layout.radio_fragment

    override fun initView() {
        radioList = view!!.findViewById(R.id.radioList)
        adapter = ArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice, radios)
        radioList.adapter = adapter
        radioList.setOnItemClickListener { _, _, position, _ -> if (position == playing) stop() else play(position) }
    }

    override fun loadData() {
        RetrofitUtil.createRequest(RadioRequest::class.java).getRadioList("1").request(object : HttpCallBack<CustomResponse<CustomListResponse<RadioCategory>>>() {
            override fun onSuccess(response: Response<CustomResponse<CustomListResponse<RadioCategory>>>) {
                radios.clear()
                // Stations of all categories are flattened in order, so categories of 3 and 2
                // stations give 5 rows. A null category list adds nothing.
                response.body()?.data?.dataList?.forEach { radios.addAll(it.radioOrTelevisions ?: emptyList<Radio>()) }
                adapter.notifyDataSetChanged()
            }

            override fun onFailed(failedMsg: String?) {
                if (!failedMsg.isNullOrEmpty()) toast(failedMsg)
            }
        }, mContext)
    }

    private fun play(position: Int) {
        stop()
        playing = position
        radioList.setItemChecked(position, true)
        player = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            // prepareAsync returns at once, so playback starts here once the stream is ready.
            setOnPreparedListener { it.start() }
            // Returning true marks the error handled; stop then releases this player and unchecks
            // the row.
            setOnErrorListener { _, _, _ -> toast("电台暂时无法播放"); this@RadioFragment.stop(); true }
            try {
                setDataSource(radios[position].url)
                prepareAsync()
            } catch (e: Exception) {
                toast("电台暂时无法播放")
            }
        }
    }

    private fun toast(msg: String) = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()

    private fun stop() {
        player?.release()
        player = null
        if (playing >= 0) radioList.setItemChecked(playing, false)
        playing = -1
    }

    override fun onDestroyView() {
        stop()
        super.onDestroyView()
    }
}
