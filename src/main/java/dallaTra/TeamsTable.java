/*
 * Static helpers manage a Teams table in the embedded Derby database DallaTra. Each method opens
 * its own connection with create=true, so the first call of any of them creates the database, and
 * try-with-resources closes the connection and statement. createTeams must run before fillTeams or
 * addTeam, and fillTeams counts on a freshly created table so its five teams get IDs 1 to 5. SQL
 * errors are caught and printed only in debug mode; lookups then return -1 or null instead of
 * throwing.
 */
package dallaTra;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class TeamsTable
{
	/**
	 * Each call opens its own connection, and create=true makes Derby create the DallaTra
	 * database on first use. If Teams already exists, the CREATE fails and the error is printed
	 * only in debug mode.
	 */
	public static void createTeams() 
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true"); 
				Statement st = con.createStatement())
		{
			// TeamID is generated always, so inserts must leave it out, and a drop followed by a
			// create restarts numbering at 1.
			st.execute("CREATE TABLE Teams(TeamID int not null primary key "
					+ "NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
					+ "Name varchar(255),"
					+ "City varchar(255),"
					+ "State varchar(255),"
					+ "YearFounded int)");
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
	}

	public static void dropTeams()
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true");
				Statement st = con.createStatement())
		{
			st.execute("DROP TABLE Teams");
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
	}

	public static void fillTeams()
	{
		// The IDs in these notes hold only on a new, empty table; after earlier inserts the
		// identity keeps counting from its last value.
		addTeam("Jazz", "Salt Lake City", "Utah", 1974); // 1 - teamID
		addTeam("Golden State Warriors", "Oakland", "California", 1946); // 2 - teamID
		addTeam("Knicks", "New York City", "New York", 1946); // 3 - teamID
		addTeam("Bulls", "Chicago", "Illinois", 1966); // 4 - teamID
		addTeam("Mavericks", "Dallas", "Texas", 1980); // 5 - teamID
	}

	public static void addTeam(String team, String city, String state, int year)
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true");
				PreparedStatement st = con.prepareStatement("INSERT INTO Teams(Name, City, State, YearFounded) VALUES(?, ?, ?, ?)"))
		{
			st.setString(1, team);
			st.setString(2, city);
			st.setString(3, state);
			st.setInt(4, year);
			st.execute();
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The column name is spliced into the SQL because a placeholder can bind only values; callers
	 * pass a Teams column such as City. The new value is bound as a string, so a non-numeric
	 * YearFounded fails in Derby and is swallowed.
	 */
	public static void updateTeam(String fieldName, String newValue, int teamID)
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true");
				PreparedStatement st = con.prepareStatement("UPDATE Teams SET "+fieldName+"=? WHERE TeamID=?"))
		{
			st.setString(1, newValue);
			st.setInt(2, teamID);
			st.execute();
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void removeTeam(int teamID)
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true");
				Statement st = con.createStatement())
		{
			// The int parameter always renders as a plain number in the statement; a missing ID
			// deletes nothing.
			st.execute("DELETE FROM Teams WHERE TeamID="+teamID);
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes every row whose Name matches, so duplicates all go.
	 */
	public static void removeTeam(String team)
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true");
				PreparedStatement st = con.prepareStatement("DELETE FROM Teams WHERE Name=?"))
		{
			st.setString(1, team);
			st.execute();
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
	}
	
	public static int getTeamID(String team, String city)
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true");
				PreparedStatement st = con.prepareStatement("SELECT TeamID FROM Teams WHERE Name=? AND City=?"))
		{
			st.setString(1, team);
			st.setString(2, city);
			ResultSet rs = st.executeQuery();

			// With no matching row next() returns false and getInt throws, which the catch turns
			// into -1; with several matches the first returned row wins.
			rs.next();
			return rs.getInt(1);
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
		// Reached only after an SQLException, since every successful path returns inside the try.
		return -1;
	}
	
	public static int getTeamID(String team)
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true");
				PreparedStatement st = con.prepareStatement("SELECT TeamID FROM Teams WHERE Name=?"))
		{
			st.setString(1, team);
			ResultSet rs = st.executeQuery();

			rs.next();
			return rs.getInt(1);
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public static String[] getTeams()
	{
		try (Connection con = DriverManager.getConnection ("jdbc:derby:DallaTra;create=true");
				Statement st = con.createStatement())
		{
			String[] teams;
			// Counting first fixes the array size; an empty table gives a zero-length array.
			ResultSet countResult = st.executeQuery("SELECT COUNT(Name) FROM Teams");
			int count = 0;
			while (countResult.next())
			{
				count = countResult.getInt(1);
			}
			teams = new String[count];
			ResultSet rs = st.executeQuery("SELECT Name FROM Teams");
			ResultSetMetaData rsmd = rs.getMetaData();
			
			int rows = 0;
			while (rs.next())
			{
				// The query selects one column, so this loop runs once per row and stores just the
				// name.
				for (int j = 1; j <= rsmd.getColumnCount(); j++)
				{
					teams[rows] = new String(rs.getString(j));
				}
				rows++;
			}
			return teams;
		}
		catch (SQLException e)
		{
			if (BasketballFrame.isDebugModeOn())
			{
				e.printStackTrace();
			}
		}
		// Null, not an empty array, signals a database failure.
		return null;
	}
}
