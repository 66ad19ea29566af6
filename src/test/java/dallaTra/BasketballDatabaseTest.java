/*
 * Tests drive the application's windows through the Swing event dispatch thread as a user would,
 * finding buttons by their label, filling text fields by their position in the component tree and
 * reading results from the results table that BasketballFrame hands out statically. Each check is
 * confirmed against the Derby database through short JDBC queries. A modal dialog blocks the
 * thread that opens it, so clicks are queued with invokeLater and the tests then poll with waitFor
 * until a window with the expected title is showing. The fixture methods build a reset frame
 * before each test, and after it they dispose every window and switch debug mode off.
 */
package dallaTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test per job of the program, driven through a real BasketballFrame as a user would, then
 * the error paths those jobs rest on. Each test starts from a freshly reset database, kept under
 * target/derby by Surefire.
 */
class BasketballDatabaseTest {

	/**
	 * Frame built for the current test; clicks, lookups and resizes act on it, while table() reads
	 * the results table through a static accessor instead.
	 */
	private BasketballFrame frame;

	@BeforeEach
	void openFreshFrame() throws Exception {
		// Construction, reset and setVisible run on the EDT because Swing components must be
		// created and changed there; callEdt hands the finished frame back to the test thread.
		frame = callEdt(() -> {
			BasketballFrame f = new BasketballFrame();
			f.resetDatabase();
			f.setVisible(true);
			return f;
		});
		// setVisible can return before the window is on screen, so the test waits until it shows
		// before any click looks for its buttons.
		waitFor(frame::isShowing);
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Debug mode is static on BasketballFrame, so a test that turns it on would otherwise
		// leave it on for the next test.
		BasketballFrame.toggleDebugMode(false);
		onEdt(() -> {
			// Disposes every frame and dialog, including ones a failed test left open, so stray
			// windows are not found by the next test's window lookups.
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	// Start, seeding, keeping rows, reseeding empty tables, debug argument

	@Test
	void startMakesSeedsKeepsAndReseedsTheDatabase() throws Exception {
		// With both tables dropped, main must create and seed them again; "-debug" should switch
		// debug mode on, and main's new frame joins the fixture's frame as the second showing
		// window.
		TeamsTable.dropTeams();
		PlayersTable.dropPlayers();
		BasketballFrame.main(new String[] {"-debug"});
		waitFor(() -> showingWindows() == 2);
		assertTrue(BasketballFrame.isDebugModeOn());
		assertEquals("5", one("SELECT COUNT(*) FROM Teams"));
		assertEquals("81", one("SELECT COUNT(*) FROM Players"));

		// A sixth team makes the table non-empty with changed data; building another frame must
		// leave it, so the count stays 6 rather than returning to 5.
		TeamsTable.addTeam("Celtics", "Boston", "Massachusetts", 1946);
		onEdt(() -> new BasketballFrame());
		assertEquals("6", one("SELECT COUNT(*) FROM Teams"));

		// Emptying both tables, then building a frame, must reseed the seeded counts of 5 teams
		// and 81 players.
		sql("DELETE FROM Players");
		sql("DELETE FROM Teams");
		onEdt(() -> new BasketballFrame());
		assertEquals("5", one("SELECT COUNT(*) FROM Teams"));
		assertEquals("81", one("SELECT COUNT(*) FROM Players"));
	}

	// Players of the ticked teams, sorted; the team boxes follow the database

	@Test
	void lookupPlayersOfTickedTeamsSortedDescending() throws Exception {
		// Ticks the Jazz and Bulls boxes and sorts by Age, descending; the 33 rows are the players
		// of those two teams together.
		lookup("Players", "Age", "Descending", "Jazz", "Bulls");
		assertEquals(33, rows());
		assertEquals("TeamName", callEdt(() -> table().getColumnName(10)));
		// Starting at Integer.MAX_VALUE lets the first row pass; each later age must be no larger
		// than the one before, and column 10 must name one of the ticked teams.
		int previousAge = Integer.MAX_VALUE;
		for (int r = 0; r < rows(); r++) {
			assertTrue(List.of("Jazz", "Bulls").contains(cell(r, 10)));
			int age = Integer.parseInt(cell(r, 4));
			assertTrue(age <= previousAge);
			previousAge = age;
		}
	}

	@Test
	void teamAddedWithAddRowIsOfferedByTheNextLookup() throws Exception {
		// A Teams lookup comes first so that Add Row opens the team form, whose four fields take
		// name, city, state and year in order.
		lookup("Teams", null, null, "All Teams");
		click(frame, "Add Row");
		Window add = window("Add Row");
		fill(add, "Celtics", "Boston", "Massachusetts", "1946");
		click(add, "Add");
		waitFor(() -> !add.isShowing());

		// click fails when no button has a label, so this passes only if the new dialog offers a
		// Celtics box; the Celtics have no players, so all 17 rows are Jazz.
		lookup("Players", null, null, "Celtics", "Jazz");
		assertEquals(17, rows());
	}

	// Teams, and team totals

	@Test
	void lookupTeamsSortedByYearFounded() throws Exception {
		lookup("Teams", "Year Founded", "Ascending", "All Teams");
		// Column 3 holds the year founded; two teams share 1946, and the newest, from 1980, sorts
		// last as Mavericks in row 4.
		assertEquals("[1946, 1946, 1966, 1974, 1980]", callEdt(() -> {
			List<Object> years = new ArrayList<>();
			for (int r = 0; r < table().getRowCount(); r++) {
				years.add(table().getValueAt(r, 3));
			}
			return years.toString();
		}));
		assertEquals("Mavericks", cell(4, 0));
	}

	@Test
	void lookupBothGivesTotalsPerTeamSortedByATotal() throws Exception {
		// The last two labels tick the Average Age and Player Count totals; sorted by count
		// descending, Mavericks with 17 come first and Knicks with 15 last.
		lookup("Both", "Player Count", "Descending", "Knicks", "Mavericks", "Bulls", "Average Age", "Player Count");
		assertEquals(3, rows());
		assertEquals("[Team Name, Team Location, Avg Age, Player Count]", callEdt(() -> {
			List<String> names = new ArrayList<>();
			for (int c = 0; c < table().getColumnCount(); c++) {
				names.add(table().getColumnName(c));
			}
			return names.toString();
		}));
		assertEquals("Mavericks", cell(0, 0));
		assertEquals("Dallas, Texas", cell(0, 1));
		assertEquals("17", cell(0, 3));
		assertEquals("Knicks", cell(2, 0));
		assertEquals("15", cell(2, 3));
	}

	// OK with nothing chosen

	@Test
	void lookupWithNothingChosenShowsMissingDataAndStays() throws Exception {
		// One dialog is reused for all three rounds, so ticks carry over: first nothing, then only
		// a table, then Both with one team but no total; each round must give Missing Data and
		// leave the dialog open.
		click(frame, "Lookup New Data");
		Window query = window("Information Selection");
		String[][] choices = {{}, {"Players"}, {"Both", "Jazz"}};
		for (String[] choice : choices) {
			for (String box : choice) {
				click(query, box);
			}
			click(query, "OK");
			// The error dialog is modal, so it is closed before the next round clicks the query
			// dialog.
			click(window("Error: Missing Data"), "OK");
			assertTrue(query.isShowing());
		}
	}

	// Add a row

	@Test
	void addPlayerWithTeamFromList() throws Exception {
		// The ten fields are filled in tree order, first name through assists, with the team
		// chosen from the first combo box instead of a text field.
		lookup("Players", null, null, "Knicks");
		click(frame, "Add Row");
		Window add = window("Add Row");
		fill(add, "Ada", "Lovell", "12", "Guard", "24", "77.5", "200", "10.5", "3.0", "4.5");
		onEdt(() -> all(add, JComboBox.class).get(0).setSelectedItem("Bulls"));
		click(add, "Add");
		waitFor(() -> !add.isShowing());

		// The query ties height 77.5 and assists 4.5 to this player, checking that each value went
		// to its own column.
		assertEquals("Bulls", one("SELECT Name FROM Players JOIN Teams ON Players.TeamID=Teams.TeamID "
				+ "WHERE LastName='Lovell' AND Height=77.5 AND Assists=4.5 AND JerseyNum=12"));
		// The new row joins the Knicks lookup as row 16 and shows its own team, Bulls, in column
		// 10.
		assertEquals(16, rows());
		assertEquals("Bulls", cell(15, 10));
	}

	@Test
	void addWithAWrongNumberInsertsNothing() throws Exception {
		lookup("Teams", null, null, "All Teams");
		click(frame, "Add Row");
		Window add = window("Add Row");
		// A year written in words must be refused with Incorrect Data, and the form stays open
		// with 5 teams left in both the database and the table.
		fill(add, "Celtics", "Boston", "Massachusetts", "nineteen");
		click(add, "Add");
		click(window("Error: Incorrect Data"), "OK");
		assertTrue(add.isShowing());
		assertEquals("5", one("SELECT COUNT(*) FROM Teams"));
		assertEquals(5, rows());
	}

	// Edit a row

	@Test
	void editPlayerWritesEveryFieldAndTeamByName() throws Exception {
		// Row 4 of the Jazz lookup is Mitchell; field 7 holds points and field 10 takes the team
		// as typed text, which must be stored as that team's TeamID.
		lookup("Players", null, null, "Jazz");
		select(4);
		click(frame, "Edit Row");
		Window edit = window("Edit Row");
		onEdt(() -> {
			fields(edit).get(7).setText("30.5");
			fields(edit).get(10).setText("Bulls");
		});
		click(edit, "Update");
		waitFor(() -> !edit.isShowing());

		assertEquals("30.5", one("SELECT Points FROM Players WHERE LastName='Mitchell'"));
		assertEquals("Bulls", one("SELECT Name FROM Players JOIN Teams ON Players.TeamID=Teams.TeamID WHERE LastName='Mitchell'"));
		assertEquals("30.5", cell(4, 7));
		assertEquals("Bulls", cell(4, 10));
	}

	@Test
	void editTeamRefreshesTheRowSoItCanBeEditedAgain() throws Exception {
		// Row 2 is the Knicks; after the first update the row must hold the new city, so the
		// second edit, made without selecting again, keeps Brooklyn while it changes the year.
		lookup("Teams", null, null, "All Teams");
		select(2);
		click(frame, "Edit Row");
		Window edit = window("Edit Row");
		onEdt(() -> fields(edit).get(1).setText("Brooklyn"));
		click(edit, "Update");
		waitFor(() -> !edit.isShowing());
		assertEquals("Brooklyn", cell(2, 1));

		click(frame, "Edit Row");
		Window again = window("Edit Row");
		onEdt(() -> fields(again).get(3).setText("1947"));
		click(again, "Update");
		waitFor(() -> !again.isShowing());
		// Concatenating city and year in SQL checks both updates in a single value.
		assertEquals("Brooklyn 1947", one("SELECT City || ' ' || CAST(YearFounded AS CHAR(4)) FROM Teams WHERE Name='Knicks'"));
	}

	@Test
	void editWithAWrongNumberShowsIncorrectData() throws Exception {
		// Row 0 is the Jazz, founded 1974; "19x4" must be refused and the table cell left as it
		// was.
		lookup("Teams", null, null, "All Teams");
		select(0);
		click(frame, "Edit Row");
		Window team = window("Edit Row");
		onEdt(() -> fields(team).get(3).setText("19x4"));
		click(team, "Update");
		click(window("Error: Incorrect Data"), "OK");
		assertTrue(team.isShowing());
		assertEquals("1974", cell(0, 3));
		click(team, "Cancel");

		lookup("Players", null, null, "Jazz");
		select(0);
		click(frame, "Edit Row");
		Window player = window("Edit Row");
		// Field 4 is age; "old" is refused, and Gobert's stored age of 26 stays.
		onEdt(() -> fields(player).get(4).setText("old"));
		click(player, "Update");
		click(window("Error: Incorrect Data"), "OK");
		assertTrue(player.isShowing());
		assertEquals("26", one("SELECT Age FROM Players WHERE LastName='Gobert'"));

		// With the age valid again, a team name that matches no row must also be refused, leaving
		// TeamID 1 and the Jazz cell unchanged.
		onEdt(() -> {
			fields(player).get(4).setText("26");
			fields(player).get(10).setText("Nets");
		});
		click(player, "Update");
		click(window("Error: Incorrect Data"), "OK");
		assertTrue(player.isShowing());
		assertEquals("1", one("SELECT TeamID FROM Players WHERE LastName='Gobert'"));
		assertEquals("Jazz", cell(0, 10));
	}

	// Delete a row

	@Test
	void deleteSelectedPlayerAnsweredYes() throws Exception {
		// Row 1 of the Jazz lookup is Ingles; after the delete the table drops from 17 to 16 rows
		// and Rubio moves up into row 1.
		lookup("Players", null, null, "Jazz");
		select(1);
		click(frame, "Delete Row");
		click(window("Delete Row?"), "Yes");
		assertEquals("0", one("SELECT COUNT(*) FROM Players WHERE LastName='Ingles'"));
		assertEquals(16, rows());
		assertEquals("Rubio", cell(1, 1));
	}

	@Test
	void deleteWithNoSelectionTakesTheLastTeamAndNoKeepsIt() throws Exception {
		// With no row selected, Delete Row acts on the last row, Mavericks; answering No must keep
		// all 5 teams, and Yes then removes Mavericks.
		lookup("Teams", null, null, "All Teams");
		click(frame, "Delete Row");
		click(window("Delete Row?"), "No");
		assertEquals(5, rows());
		assertEquals("5", one("SELECT COUNT(*) FROM Teams"));

		click(frame, "Delete Row");
		click(window("Delete Row?"), "Yes");
		assertEquals(4, rows());
		assertEquals("0", one("SELECT COUNT(*) FROM Teams WHERE Name='Mavericks'"));
	}

	// Reset the database

	@Test
	void resetRebuildsBothTablesAndClearsTheTable() throws Exception {
		// The deleted players and the added team must both be undone by the reset, and the results
		// table is left with no columns.
		lookup("Teams", null, null, "All Teams");
		sql("DELETE FROM Players WHERE TeamID=1");
		TeamsTable.addTeam("Celtics", "Boston", "Massachusetts", 1946);
		click(frame, "Reset Entire Database");
		assertEquals("5", one("SELECT COUNT(*) FROM Teams"));
		assertEquals("81", one("SELECT COUNT(*) FROM Players"));
		assertEquals(0, (int) callEdt(() -> table().getColumnCount()));
	}

	// Custom SQL

	@Test
	void customQueryFillsTableAndLocksAddEditDeleteAndBadSqlClearsIt() throws Exception {
		// A quoted alias keeps its case, so the second column is headed Town; only the Mavericks
		// are in Texas.
		lookup("Teams", null, null, "All Teams");
		click(frame, "Show Admin Mode Panel");
		onEdt(() -> all(frame, JTextArea.class).get(0).setText("SELECT Name, City AS \"Town\" FROM Teams WHERE State='Texas'"));
		click(frame, "Submit Query");
		assertEquals(1, rows());
		assertEquals("Town", callEdt(() -> table().getColumnName(1)));
		assertEquals("Dallas", cell(0, 1));

		select(0);
		// After a custom query the three row actions must do nothing, so no dialog opens and the
		// row and the database stay as they were.
		for (String action : new String[] {"Add Row", "Edit Row", "Delete Row"}) {
			click(frame, action);
		}
		assertEquals(1, (int) callEdt(() -> showingWindows()));
		assertEquals(1, rows());
		assertEquals("5", one("SELECT COUNT(*) FROM Teams"));

		// A query naming a missing table must empty the results table rather than keep the last
		// result.
		onEdt(() -> all(frame, JTextArea.class).get(0).setText("SELECT Nothing FROM Nowhere"));
		click(frame, "Submit Query");
		assertEquals(0, (int) callEdt(() -> table().getColumnCount()));
	}

	// Debug mode switch

	@Test
	void untickingDebugModeStopsConsoleErrors() throws Exception {
		// Creating the Teams table again fails; with debug on, the error text, which contains
		// "already exists", goes to System.err.
		BasketballFrame.toggleDebugMode(true);
		BasketballFrame debugFrame = callEdt(() -> new BasketballFrame());
		assertTrue(errorOutput(() -> TeamsTable.createTeams()).contains("already exists"));

		// The menu item sits inside a JMenu, reached through all's getMenuComponents branch;
		// clicking it turns debug off, after which the same failure prints nothing.
		click(debugFrame.getJMenuBar(), "Enable Console Debug Mode");
		assertFalse(BasketballFrame.isDebugModeOn());
		assertEquals("", errorOutput(() -> TeamsTable.createTeams()));
	}

	// Help, about and license windows

	@Test
	void instructionsShowTheHelpPage() throws Exception {
		click(frame, "Instructions");
		Window help = window("How To Use the Basketball Database");
		// The help page's text may not be there as soon as the window opens, so the test polls for
		// it.
		waitFor(() -> page(help).contains("Lookup"));
	}

	@Test
	void aboutThenLicenseShowsTheLicensePage() throws Exception {
		click(frame, "About");
		click(window("About Basketball Database"), "License");
		Window license = window("Basketball Database License");
		waitFor(() -> page(license).contains("MIT") && page(license).contains("Holt"));
	}

	// Right-click menu

	@Test
	void rightClickSelectsRowAndItsMenuDeletesIt() throws Exception {
		lookup("Teams", null, null, "All Teams");
		// Screen point at the centre of row 3, column 1, found from the table's position on screen
		// plus the cell rectangle.
		Point point = callEdt(() -> {
			Rectangle cell = table().getCellRect(3, 1, true);
			Point origin = table().getLocationOnScreen();
			return new Point(origin.x + cell.x + cell.width / 2, origin.y + cell.y + cell.height / 2);
		});
		// Without a window manager the frame is not active after the lookup dialog closes, and the
		// activation that a click brings can close the menu that the same click opened.
		onEdt(() -> table().requestFocus());
		waitFor(frame::isActive);
		// Robot sends real mouse events, which a right-click popup needs; autoDelay puts 100 ms
		// between each event.
		Robot robot = new Robot();
		robot.setAutoDelay(100);
		robot.waitForIdle();
		robot.mouseMove(point.x, point.y);
		AtomicReference<BasketballContextMenu> menu = new AtomicReference<>();
		// Up to three right-clicks, each followed by an idle wait and 500 ms, stopping once any
		// window holds a showing context menu.
		for (int attempt = 0; attempt < 3 && menu.get() == null; attempt++) {
			robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
			robot.waitForIdle();
			robot.delay(500);
			onEdt(() -> {
				for (Window w : Window.getWindows()) {
					all(w, BasketballContextMenu.class).stream().filter(Component::isShowing).forEach(menu::set);
				}
			});
		}
		assertNotNull(menu.get(), "No menu after three right-clicks");
		// The right-click must also select row 3, the Bulls, so the menu's Delete Row removes that
		// team.
		assertEquals(3, (int) callEdt(() -> table().getSelectedRow()));

		click(menu.get(), "Delete Row");
		click(window("Delete Row?"), "Yes");
		assertEquals("0", one("SELECT COUNT(*) FROM Teams WHERE Name='Bulls'"));
	}

	// Window resizing

	@Test
	void resizingShortensButtonsAndStretchesOnlyNarrowTables() throws Exception {
		// All players' columns are too wide for the default frame, so the table starts with
		// auto-resize off and only a 1900-wide frame makes it stretch all columns.
		lookup("Players", null, null, "All Teams");
		assertEquals(JTable.AUTO_RESIZE_OFF, (int) callEdt(() -> table().getAutoResizeMode()));
		resize(1900);
		waitFor(() -> table().getAutoResizeMode() == JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Lowering the minimum size lets the frame shrink to 340 wide, where the button labels
		// shorten to forms such as "Delete"; at 1130 the full labels return.
		onEdt(() -> frame.setMinimumSize(new Dimension(200, 400)));
		resize(340);
		waitFor(() -> button(frame, "Delete") != null);
		resize(1130);
		waitFor(() -> button(frame, "Delete Row") != null);
	}

	// Console print, delete by name

	@Test
	void printResultsPadsColumnsUnderADivider() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush pushes each println into the buffer; the finally block puts the console back
		// even if printing throws.
		System.setOut(new PrintStream(out, true));
		try (Connection con = DriverManager.getConnection("jdbc:derby:DallaTra");
				ResultSet rs = con.createStatement().executeQuery("SELECT Name, YearFounded AS \"Year\" FROM Teams WHERE TeamID < 3")) {
			BasketballFrame.printResults(rs);
		} finally {
			System.setOut(console);
		}
		String[] lines = out.toString().split("\\R");
		// Each value is padded to 10 characters; Derby upper-cases the unquoted NAME label but
		// keeps the quoted "Year", and the divider is 10 '=' per column, 20 for two.
		assertEquals("NAME      Year      ", lines[0]);
		assertEquals("====================", lines[1]);
		assertEquals("Jazz      1974      ", lines[2]);
		// Longer values are not cut: the 21-character team name runs into the year column.
		assertEquals("Golden State Warriors1946      ", lines[3]);
		assertTrue(lines[5].contains("Done Printing Results for Table: TEAMS"));
	}

	@Test
	void removeByNameDeletesEveryMatchingRow() throws Exception {
		// A second Kevin Durant and a second Jazz team are added; 81 + 1 players falling to 80 and
		// 5 + 1 teams falling to 4 show that each remove deletes every row matching the name.
		PlayersTable.addPlayer("Kevin", "Durant", 7, "Forward", 30, 81.0, 240, 1.0, 1.0, 1.0, 4);
		TeamsTable.addTeam("Jazz", "New Orleans", "Louisiana", 1974);
		PlayersTable.removePlayer("Kevin", "Durant");
		TeamsTable.removeTeam("Jazz");
		assertEquals("0", one("SELECT COUNT(*) FROM Players WHERE FirstName='Kevin' AND LastName='Durant'"));
		assertEquals("80", one("SELECT COUNT(*) FROM Players"));
		assertEquals("0", one("SELECT COUNT(*) FROM Teams WHERE Name='Jazz'"));
		assertEquals("4", one("SELECT COUNT(*) FROM Teams"));
	}

	// Helpers: driving the windows as a user would, and reading the database back

	private void lookup(String table, String sortBy, String direction, String... boxes) throws Exception {
		// Opens the query dialog, picks the table by its label, ticks each box and sets sort
		// column and direction only when sortBy is given, then waits until OK closes the dialog.
		click(frame, "Lookup New Data");
		Window query = window("Information Selection");
		click(query, table);
		for (String box : boxes) {
			click(query, box);
		}
		if (sortBy != null) {
			onEdt(() -> {
				all(query, JComboBox.class).get(0).setSelectedItem(sortBy);
				all(query, JComboBox.class).get(1).setSelectedItem(direction);
			});
		}
		click(query, "OK");
		waitFor(() -> !query.isShowing());
	}

	/** Clicks later on the EDT, as a modal dialog that the click opens would block it. */
	private static void click(Component root, String text) throws Exception {
		// The button is found on the EDT; failing here names the label that was not found.
		AbstractButton button = callEdt(() -> button(root, text));
		if (button == null) {
			fail("No button " + text);
		}
		SwingUtilities.invokeLater(button::doClick);
		// The empty task runs after the queued click, or inside the event loop a modal dialog
		// runs, so it returns once the click has been handled or has opened its dialog.
		onEdt(() -> {});
	}

	private static AbstractButton button(Component root, String text) {
		// Labels are trimmed before matching; the first match in depth-first order wins, and null
		// means no button has that label.
		return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText().trim())).findFirst().orElse(null);
	}

	/**
	 * Depth-first search that includes the root itself; a JMenu's items are read through
	 * getMenuComponents because they are not its children in the component tree.
	 */
	private static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children) {
			found.addAll(all(child, type));
		}
		return found;
	}

	/**
	 * Indexes used by the tests follow this tree order, so reordering a dialog's fields changes
	 * which field each index names.
	 */
	private static List<JTextField> fields(Window dialog) {
		return all(dialog, JTextField.class);
	}

	/**
	 * Sets the first values.length fields in tree order and leaves the rest as they were.
	 */
	private static void fill(Window dialog, String... values) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < values.length; i++) {
				fields(dialog).get(i).setText(values[i]);
			}
		});
	}

	private static String page(Window window) {
		return all(window, JEditorPane.class).get(0).getText();
	}

	/**
	 * Polls until a showing dialog or frame has exactly this title; if several match, the last one
	 * in getWindows is returned.
	 */
	private static Window window(String title) throws Exception {
		AtomicReference<Window> found = new AtomicReference<>();
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Only Dialog and Frame carry titles; any other window gets null and never
				// matches.
				String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && title.equals(t)) {
					found.set(w);
				}
			}
			return found.get() != null;
		});
		return found.get();
	}

	private static int showingWindows() {
		// Disposed windows can still be listed by getWindows, so only showing ones are counted.
		return (int) List.of(Window.getWindows()).stream().filter(Window::isShowing).count();
	}

	private void resize(int width) throws Exception {
		// Height stays at 650, so only the width changes between calls.
		onEdt(() -> frame.setSize(width, 650));
	}

	private static JTable table() {
		return BasketballFrame.getResultsTable();
	}

	private static int rows() throws Exception {
		return callEdt(() -> table().getRowCount());
	}

	private static String cell(int row, int column) throws Exception {
		// Cells are read as Strings, including numeric ones such as age, which callers parse
		// themselves.
		return callEdt(() -> (String) table().getValueAt(row, column));
	}

	private static void select(int row) throws Exception {
		onEdt(() -> table().setRowSelectionInterval(row, row));
	}

	/**
	 * Captures System.err around the action the same way printResults output is captured,
	 * restoring the console in finally.
	 */
	private static String errorOutput(Runnable action) {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream console = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			action.run();
		} finally {
			System.setErr(console);
		}
		return err.toString();
	}

	/**
	 * Opens its own connection and returns the first column of the first row, trimmed to drop
	 * padding from fixed-width values; a query with no rows fails with the query as its message.
	 */
	private static String one(String query) throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:derby:DallaTra");
				ResultSet rs = con.createStatement().executeQuery(query)) {
			assertTrue(rs.next(), query);
			return rs.getString(1).trim();
		}
	}

	private static void sql(String statement) throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:derby:DallaTra"); Statement st = con.createStatement()) {
			st.execute(statement);
		}
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		// 200 tries 50 ms apart give about ten seconds; the condition runs on the EDT each time,
		// so it may touch Swing components.
		for (int i = 0; i < 200; i++) {
			if (callEdt(condition::getAsBoolean)) {
				return;
			}
			Thread.sleep(50);
		}
		fail("Timed out waiting");
	}

	private static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * invokeAndWait cannot return a value or throw a checked exception from its task, so the
	 * result and any exception are held in references and the exception is rethrown on the test
	 * thread.
	 */
	private static <T> T callEdt(Callable<T> action) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(action.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}
}
