package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Editing the own profile, the city and the voice intro, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void toastIs(final String text) {
        ServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends View> List<T> views(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Turns a wheel of the latest dialog as a finger would (its listener hears it). */
    private static void turn(int wheel, int value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = views(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(wheel);
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static void confirm(String label) {
        for (TextView view : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (label.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    private EditProfitActivity editProfile() {
        final EditProfitActivity edit = Robolectric.buildActivity(EditProfitActivity.class).setup().get();
        ServerRule.waitFor(() -> edit.findViewById(R.id.submit_comment).getVisibility() == View.VISIBLE);
        return edit;
    }

    @Test
    public void editBirthdayHeightAndWeightAndRefuseAnUnder18Birthday() {
        final User user = rule.signIn("13900000001");
        EditProfitActivity edit = editProfile();

        click(edit, R.id.ll_edit_height);
        turn(0, 35);
        confirm("确定");
        toastIs("修改成功");
        assertEquals("175", user.height);
        assertEquals("175cm", ((TextView) edit.findViewById(R.id.profile_height)).getText().toString());

        ShadowToast.reset();
        click(edit, R.id.ll_edit_weight);
        turn(0, 35);
        confirm("确定");
        toastIs("修改成功");
        assertEquals("65", user.weight);

        ShadowToast.reset();
        click(edit, R.id.ll_edit_userage);
        turn(0, 1995 - 1900);
        confirm("确定");
        toastIs("修改成功");
        assertEquals("1995-01-01", user.birthday);

        ShadowToast.reset();
        click(edit, R.id.ll_edit_userage);
        turn(0, Calendar.getInstance().get(Calendar.YEAR) - 1900);
        confirm("确定");
        assertEquals("年龄必须大于等于18岁哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1995-01-01", user.birthday);
    }
}
