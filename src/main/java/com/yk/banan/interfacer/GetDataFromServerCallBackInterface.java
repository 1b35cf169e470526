package com.yk.banan.interfacer;

import com.yk.banan.dataclass.DataClass;

/**
 * Result of RequestDataAndGetNoteMsg.postAsynGetData: the raw reply with the parsed bean, an error message, and the end of the request.
 */
public interface GetDataFromServerCallBackInterface {
	void success(String result, DataClass dataClass);

	void error(String errorMsg);

	void finish(int type);
}
