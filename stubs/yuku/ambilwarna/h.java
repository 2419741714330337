// Stand-in for the colour-picker library's listener (yuku.ambilwarna.h), which no registry
// serves: a(color) gets the colour that the user picked.
package yuku.ambilwarna;

public interface h {
	void a(int color);
}
