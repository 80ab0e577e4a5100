// Stand-in for the colour picker library's listener (uz.shift.colorpicker, not served here).
package palette;

public interface ColorListener {

    void onColorChanged(int color);
}
