package pe;

import android.view.View;
import android.widget.Button;
import it.mivenia.android.widget.BottomButtons;

public final class ButtonLayoutBinding implements q5.a_2 {
    public final BottomButtons rootView;
    public final Button buttonConfirm;
    public final Button buttonStart;
    public final int type;

    public ButtonLayoutBinding(BottomButtons rootView, Button buttonConfirm, Button buttonStart, int type) {
        this.rootView = rootView;
        this.buttonConfirm = buttonConfirm;
        this.buttonStart = buttonStart;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
