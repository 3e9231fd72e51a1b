/*
 * Collects key presses from a custom keyboard shown in a full-width bottom dialog, builds them
 * into the finalCarno string, and reports the whole string to the listener after every key.
 * builder() must run before show(). It inflates the layout, picks the province or letter keyboard
 * from isStart, wires the key handler and creates the dialog; show() does nothing until then. The
 * key handler switches between the province and letter layouts as input changes and caps the
 * length at maxLength.
 */
package com.lanlatro.epark.aq.ui;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanlatro.epark.aq.R;

/**
 * 自定义键盘
 */
public class CarnoInputDialog {

    private Context context;
    private KeyboardView keyboardview;
    /**
     * Read only inside builder(), so setStart must be called before builder() to have any effect.
     */
    private boolean isStart=true;//判断是首次输入还是再次输入

    public CarnoInputDialog(Context context, OnCarnoInputListener onCarnoInputListener) {
        this.context = context;
        this.onCarnoInputListener = onCarnoInputListener;
    }
    /**
     * Seeds finalCarno so that later deletes and appends continue from the given value. The
     * listener is not called until the first key.
     */
    public CarnoInputDialog(Context context, OnCarnoInputListener onCarnoInputListener , String carno) {
        this.context = context;
        this.onCarnoInputListener = onCarnoInputListener;
        finalCarno = carno;
    }

    private OnCarnoInputListener onCarnoInputListener;

    public interface OnCarnoInputListener {
        /**
         * 输入完成后回调
         *
         * @param carno
         */
        public void back(String carno);
    }

    /**
     * 设置键盘弹出的状态
     * @param start 默认true弹出的是省份的简写 ，false弹出26字母
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    private String finalCarno = "";// 最终返回的车牌号
    /**
     * Checked after every key; longer text is cut back to this many characters.
     */
    private final int maxLength = 9;
    private Dialog dialog;

    /**
     * Returns this for chaining, as in new CarnoInputDialog(c, l).builder().show().
     */
    public CarnoInputDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.carno_input,
                null);
        keyboardview = (KeyboardView) view.findViewById(R.id.mykeyboardview);
        //如果外面没有设置状态，则默认弹出省份
        if(isStart){
            Keyboard k = new Keyboard(context, R.layout.keycontent_province);// 省份键盘
            keyboardview.setKeyboard(k);
        }else{
            //不弹出省份，直接弹26键盘
            Keyboard k2 = new Keyboard(context, R.layout.keycontent_abcs);
            keyboardview.setKeyboard(k2);
        }

        keyboardview.setEnabled(true);
        keyboardview.setPreviewEnabled(true);
        keyboardview.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            public void swipeUp() {

            }

            public void swipeRight() {

            }

            public void swipeLeft() {

            }

            public void swipeDown() {

            }

            public void onText(CharSequence sequence) {

            }

            public void onRelease(int primaryCode) {
            }

            public void onPress(int primaryCode) {
            }

            /**
             * 根据不同的key处理相应的输入
             */
            public void onKey(int key, int[] eventCodes) {
                // Cancel dismisses the dialog, but control still reaches the listener call below,
                // so the current string is reported once more.
                if (key == Keyboard.KEYCODE_CANCEL) {
                    dialog.dismiss();
                } else if (key == Keyboard.KEYCODE_DELETE) {
                    // Deleting on an empty string leaves it empty rather than failing in
                    // substring.
                    if (finalCarno.length() > 0) {
                        finalCarno = finalCarno.substring(0, finalCarno.length() - 1);
                    }
                    // Whenever the text becomes empty, the province layout comes back; e.g. "A"
                    // plus delete gives "" and the province keyboard.
                    if (finalCarno.length()==0){
                        Keyboard k = new Keyboard(context, R.layout.keycontent_province);// 省份键盘
                        keyboardview.setKeyboard(k);
                    }
                } else {
                    // This code appends two characters, "WJ", in one press.
                    if(key == 5201314){
                        finalCarno += "WJ";
                    }else if ( key== 100000){//转为字母键盘
                        Keyboard k2 = new Keyboard(context, R.layout.keycontent_abcs);
                        keyboardview.setKeyboard(k2);

                    }else if( key== 10086){//转为省份键盘
                        Keyboard k2 = new Keyboard(context, R.layout.keycontent_province);// 省份键盘
                        keyboardview.setKeyboard(k2);
                     }else{
                        // Every other code is cast to a char and appended. Only a code of 10001 or
                        // more then switches to the letter layout; codes up to 10000 keep the
                        // current one.
                        String s = Character.toString((char) key);
                        finalCarno += s;
                        if(key > 10000){//转为字母键盘
                            Keyboard k2 = new Keyboard(context, R.layout.keycontent_abcs);
                            keyboardview.setKeyboard(k2);
                        }
                    }


                }
                // E.g. "WJ" pressed at length 8 gives 10 characters, which are cut to the first 9.
                if (finalCarno.length() > maxLength) {
                    finalCarno = finalCarno.substring(0, maxLength);
                }
                // Called for every key, including cancel and layout switches, so the listener must
                // not be null.
                onCarnoInputListener.back(finalCarno);
            }
        });

        dialog = new Dialog(context, R.style.CarnoInputDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Gravity anchors the dialog to the bottom-left, and the width set just below is the
        // display width, so it spans the screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

}
