package dallaTra;

import java.awt.GridLayout;

/**
 * Lays out the option check boxes of the QueryDialog in a grid: rows, columns, horizontal and
 * vertical gap, as GridLayout reads them. Zero rows with two columns gives two columns of check
 * boxes with as many rows as needed.
 */
public class QueryOptionLayout extends GridLayout {

	private static final long serialVersionUID = 2861530149402517713L;

	public QueryOptionLayout(int rows, int cols, int hgap, int vgap) {
		super(rows, cols, hgap, vgap);
	}
}
