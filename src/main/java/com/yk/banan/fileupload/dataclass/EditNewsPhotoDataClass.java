package com.yk.banan.fileupload.dataclass;

import java.io.Serializable;

/** What the news editor hands the video picker (extra "editenewsphotoreturndata"). */
public class EditNewsPhotoDataClass implements Serializable {
}
