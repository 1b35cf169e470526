/*
 * Collects a comment text in a dialog-style screen and returns it to the caller. The static
 * content keeps the last typed text across instances. initData restores it into the input through
 * ExpressionUtil, and a TextWatcher keeps it in step with the input. onResume loads the cached
 * user. The OK button returns the text under the "input" extra only when a user is present and the
 * field is non-empty; cancel just closes.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.ExpressionUtil;

@SuppressLint("HandlerLeak")
public class ActionDiscussActivity extends BaseActivity implements View.OnClickListener{
    
    // 输入框
    private EditText input;
    
    private MemberDirEntity dir;

    /**
     * Static, so the draft outlives this screen and is restored the next time it opens.
     */
    public static String content="";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_discuss_dialog);
        
        initView();
        initData();
    }

    private void initView() {
        
        input=(EditText)findViewById(R.id.action_discuss_input);
        
        findViewById(R.id.action_discuss_ok).setOnClickListener(this);
        findViewById(R.id.action_discuss_cancel).setOnClickListener(this);
        
    }

    private void initData() {
        ExpressionUtil.setData(content, input, this);
        input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				content = input.getText().toString();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}});
    }

    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("输入内容:"+input.getText().toString());
        
        // The user is reloaded on every resume, so a login made elsewhere applies on return; with
        // no cache, dir keeps its previous value.
        String json=CacheUtils.getCacheString("userinfo", this);
        if(json!=null&&!json.equals("")){
            dir=new Gson().fromJson(json, MemberDirEntity.class);
        }
        if (input.getText() != null && !input.getText().toString().equals("")) {
            content = input.getText().toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_discuss_ok:// 确定
            // 判定是否登陆
            if (dir != null && dir.getContent().size() >= 1) {
                if (input.getText() != null
                        && !input.getText().toString().equals("")) {
                    String content = input.getText().toString();

                    Intent intent = new Intent();
                    intent.putExtra("input", content);
                    // Result code 0 with the text under "input".
                    setResult(0, intent);
                    finish();
                } else {
                    Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show();
                }
            } else {
                System.out.println("登陆操作......");
            }

            break;
        case R.id.action_discuss_cancel:// 取消
            finish();
            break;

        default:
            break;
        }
    }
    
}
