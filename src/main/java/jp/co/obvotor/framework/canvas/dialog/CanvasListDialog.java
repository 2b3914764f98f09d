/*
 * Draws a dialog whose choices are stacked as full-width rows under an optional title band,
 * instead of its parent's side-by-side button strip. The constructor sizes each row from the
 * dialog height and the button count. show uses that row height to place and paint each row, then
 * refills the inherited button range list, so touch checks through getSelectKey see the rows drawn
 * by the latest show.
 */
package jp.co.obvotor.framework.canvas.dialog;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.canvas.ButtonRange;
import jp.co.obvotor.framework.canvas.CanvasParam;
import jp.co.obvotor.framework.function.FunctionAndroid;

public class CanvasListDialog extends CanvasDialog {

    /** リスト要素の高さ */
    public float listItemHeight;

    /**
     * コンストラクタ
     *
     * @param width 横幅
     * @param height 高さ
     * @param msg メッセージ
     * @param buttonMap ボタンMAP
     * @param param CanvasDialogのパラメータ
     */
    public CanvasListDialog(float width, float height, float x, float y, String msg, LinkedHashMap<ButtonRange.ButtonKey, String> buttonMap, CanvasParam param) {
        // The parent is given isCenter false and still computes its bottom-strip button sizes, but
        // show below does not use them.
        super(width, height, x, y, msg, buttonMap, false, param);

        if(buttonMap != null) {

            if (msg != null) {
                // The title band takes a fixed height off the top and the rest is shared evenly,
                // so the rows fill the dialog down to y + height.
                listItemHeight = (height - FrameworkConst.CANVAS_DIALOG_TITLE_HEIGHT) / buttonMap.size();
            }
            else {
                // Without a title the whole height is shared, e.g. height 600 with 4 buttons gives
                // rows of 150.
                listItemHeight = height / buttonMap.size();
            }
        }
    }

    /**
     * ダイアログ表示
     *
     * @param canvas 描画対象キャンバス
     * @return ボタン範囲リスト
     */
    @Override
    public List<ButtonRange> show(Canvas canvas) {

        // ボタンの枠線を表示
        buttonRangeList = new ArrayList<>();
        float textHeight = FunctionAndroid.getPaintTextHeight(pntText);
        // The title is a band at the top, painted background then frame, with the message drawn as
        // one line; unlike the parent, newlines are not split here.
        if(message != null) {
            canvas.drawRect(x, y, x + width, y + FrameworkConst.CANVAS_DIALOG_TITLE_HEIGHT, pntBack);
            canvas.drawRect(x, y, x + width, y + FrameworkConst.CANVAS_DIALOG_TITLE_HEIGHT, pntFrame);
            // Adding the absolute ascent moves from the top of the text to its baseline, which is
            // where drawText places text.
            canvas.drawText(message, x + FunctionAndroid.getLayoutCenter(width, pntText.measureText(message)), y + Math.abs(pntText.ascent()) + FunctionAndroid.getLayoutCenter(FrameworkConst.CANVAS_DIALOG_TITLE_HEIGHT, textHeight), pntText);
        }
        if(buttonMap != null) {

            // Keys and labels are both read from the same LinkedHashMap in insertion order, so row
            // i gets the i-th key here and the i-th label in the second loop.
            ButtonRange.ButtonKey[] keyAry = buttonMap.keySet().toArray(new ButtonRange.ButtonKey[buttonMap.size()]);
            for (int i = 0; i < buttonMap.size(); i++) {
                // Row i starts i row heights below the top, shifted down by the title band when
                // there is a message; the label loop repeats this formula, so both must change
                // together.
                float buttonY = y + (listItemHeight  * i);
                if(message != null) {
                    buttonY += FrameworkConst.CANVAS_DIALOG_TITLE_HEIGHT;
                }
                canvas.drawRect(x, buttonY, x + width, buttonY + listItemHeight, pntBack);
                canvas.drawRect(x, buttonY, x + width, buttonY + listItemHeight, pntFrame);
                buttonRangeList.add(new ButtonRange(x, buttonY, width, listItemHeight, keyAry[i]));
            }

            String[] valAry = buttonMap.values().toArray(new String[buttonMap.size()]);
            for (int i = 0; i < buttonMap.size(); i++) {
                float buttonX = x + (width / 2f) - pntText.measureText(valAry[i]) / 2f;
                float buttonY = y + (listItemHeight  * i);
                if(message != null) {
                    buttonY += FrameworkConst.CANVAS_DIALOG_TITLE_HEIGHT;
                }

                // Half the row height plus half the text height sets the baseline so the label
                // sits about mid-row.
                canvas.drawText(valAry[i], buttonX, buttonY + (listItemHeight / 2f) + textHeight / 2f, pntText);
            }
        }

        // The same list is also kept in buttonRangeList for later touch checks.
        return buttonRangeList;
    }
}
