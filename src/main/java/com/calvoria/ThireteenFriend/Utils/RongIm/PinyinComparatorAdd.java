/*
 * One shared, lazily built instance compares contacts only by getIndex, and treats null the same
 * as "#".
 */
package com.calvoria.ThireteenFriend.Utils.RongIm;

import com.calvoria.ThireteenFriend.bean.Contact;

import java.util.Comparator;

/** Orders contacts by their index letter, with "#" (no letter) after all letters. */
public class PinyinComparatorAdd implements Comparator<Contact> {

    private static PinyinComparatorAdd instance;

    public static PinyinComparatorAdd getInstance() {
        if (instance == null) {
            instance = new PinyinComparatorAdd();
        }
        return instance;
    }

    @Override
    public int compare(Contact o1, Contact o2) {
        String a = o1.getIndex();
        String b = o2.getIndex();
        boolean aHash = a == null || a.equals("#");
        boolean bHash = b == null || b.equals("#");
        if (aHash || bHash) {
            // Two "#" values are equal. Otherwise the "#" side is larger, so ("#", "A") returns 1
            // and "#" sorts after "A".
            return aHash == bHash ? 0 : (aHash ? 1 : -1);
        }
        // This is plain String order, so case counts and "B" comes before "a".
        return a.compareTo(b);
    }
}
