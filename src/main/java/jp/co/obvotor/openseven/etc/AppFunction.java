/*
 * Card selection logic and layout maths over a list of CardObj. setSelect fills a list owned by
 * the caller with the card indices that can be chosen. With no number it uses every index from 0
 * to MAX-1; with a number it uses what getSelectOkIndex returns. select opens and marks a card and
 * returns its number, which becomes the next setSelect argument.
 */
package jp.co.obvotor.openseven.etc;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.obvotor.openseven.object.CardObj;

public class AppFunction {
	
	/**
	 * カードを表示するための座標を取得する
	 */
	public static PointF getCardPoint(float fieldTop, float cardWidth, float sprite_left_right, float cardHeight, float spriteTopBottom, int number) {
		// Each step of number moves the card one width right and one height down, minus the
		// overlap; for example, width 100, overlap 20 and number 3 give x = 300 - 60 = 240.
		float x = (cardWidth * number) - (number * sprite_left_right);
		float y = (cardHeight * number) + fieldTop - (number * spriteTopBottom);
		return new PointF(x, y);
	}
	
	/**
	 * 選択対象をセットする
	 * @return true：対象がない場合
	 */
	public static boolean setSelect(List<Integer> numberSelectList, List<CardObj> cardObjList, Integer number) {
		boolean result = false;
		// The list is cleared before anything else, so it is left empty when the result is true.
		numberSelectList.clear();
		
		if (number == null) {
			// 未選択状態時
			numberSelectList.addAll(getNumberList(0, AppConst.MAX - 1));
		} else {
			// 選択済み状態時
			Integer[] selectOkNumber = getSelectOkIndex(cardObjList, number);
			if (selectOkNumber == null) {
				// 選択対象がない場合
				result = true;
			} else {
				// 選択対象がある場合
				numberSelectList.addAll(Arrays.asList(selectOkNumber));
			}
		}
		
		return result;
	}
	
	/**
	 * 選択状態をONにする。またカードをOPEN状態にする。
	 * @param index 対象カードのインデックス
	 * @return 選択したカード番号
	 */
	public static int select(List<CardObj> cardObjList, int index) {
		cardObjList.get(index).isOpen = true;
		cardObjList.get(index).isSelected = true;
		return cardObjList.get(index).number;
	}
	
	/**
	 * 選択対象カードのインデックスを取得する
	 * @return 選択対象がない場合はnull
	 */
	public static Integer[] getSelectOkIndex(List<CardObj> cardObjList, int number) {
		// カード2点を取得（先頭側と末尾側から number 番目）
		CardObj card1 = cardObjList.get(number - 1);
		// Candidates are the number-th card counted from each end: with 7 cards and number 2 these
		// are indices 1 and 5, and number 4 gives index 3 twice; number outside 1 to size makes
		// get throw.
		CardObj card2 = cardObjList.get(cardObjList.size() - number);
		
		// 選択可能カード
		List<CardObj> selectOkCardList = new ArrayList<CardObj>(Arrays.asList(card1, card2));
		// CardObj does not override equals, so this is true only when both ends give the same
		// object, which is the middle card.
		if (card1.equals(card2)) {
			// 同じの場合は１つだけ
			selectOkCardList.remove(card2);
		}
		
		// カード上すでに選択済みか否かをチェックし
		for (int i = selectOkCardList.size() - 1; i >= 0; --i) {
			// すでに選択済みのものは削除
			if (selectOkCardList.get(i).isSelected) {
				// Removing by position from the back keeps the earlier positions valid.
				selectOkCardList.remove(i);
			}
		}
		
		// もし１つ以上選択肢があるなら
		if (selectOkCardList.size() != 0) {
			// リストにセット
			List<Integer> result = new ArrayList<Integer>(selectOkCardList.size());
			for (CardObj cardObj : selectOkCardList) {
				// indexOf maps each remaining card object back to its position in cardObjList.
				result.add(cardObjList.indexOf(cardObj));
			}
			return result.toArray(new Integer[result.size()]);
		} else {
			// 選択対象がない場合
			return null;
		}
	}
	
	/**
	 * start から end までの番号リストを取得する
	 */
	public static List<Integer> getNumberList(int start, int end) {
		// When end is start - 1 the result is an empty list; when end is lower still, the capacity
		// is negative and the ArrayList constructor throws.
		List<Integer> numberSelectList = new ArrayList<Integer>(end - start + 1);
		for (int i = start; i <= end; i++) {
			numberSelectList.add(Integer.valueOf(i));
		}
		return numberSelectList;
	}
}
