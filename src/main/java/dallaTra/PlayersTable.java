/*
 * Keeps one Players table in the embedded Derby database DallaTra and provides ways to create it,
 * seed it, change rows and query them. Each public method opens its own connection, runs one
 * statement or a short sequence, and closes everything through try-with-resources. The table is
 * the only state these methods share, so the order of calls matters only at the database level.
 * createPlayers must run before fillPlayers, addPlayer or any update, lookup or removal, and
 * dropPlayers throws away every row. Every SQLException is caught and printed only when
 * BasketballFrame reports debug mode, so callers are not told about failures, except that
 * getPlayerID returns -1.
 */
package dallaTra;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * The class has only static methods and no fields, so nothing is cached and each call works
 * directly against the database.
 */
public class PlayersTable {

    /**
     * Creates a table in the database for the players in the NBA.
     */
    public static void createPlayers(){
        // Connecting with create=true makes Derby create the DallaTra database if it does not
        // exist yet, so any method here can be the first one called.
        try (
                Connection con = DriverManager.getConnection( "jdbc:derby:DallaTra;create=true");
                Statement stmt = con.createStatement()
        ){
            // PlayerID is GENERATED ALWAYS, so inserts must leave it out and the database assigns
            // 1, 2, 3 and so on in insertion order. Running this when the table already exists
            // raises an SQLException that ends in the catch below.
            stmt.execute("CREATE TABLE Players("
                    + "PlayerID int not null primary key NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + "FirstName varchar(255),"
                    + "LastName varchar(255),"
                    + "JerseyNum int,"
                    + "Position varchar(255),"
                    + "Age int,"
                    + "Height float,"
                    + "Weight int,"
                    + "Points float,"
                    + "Rebounds float,"
                    + "Assists float, "
                    + "TeamID int"
                    + ")");
        }catch (SQLException e){
            // A failure shows only when debug mode is on; otherwise the method returns normally,
            // as if the table had been made.
            if(BasketballFrame.isDebugModeOn()){
                e.printStackTrace();
            }
        }
    }

    /**
     * Will drop the table of players from the database.
     */
    public static void dropPlayers(){
        try (
                Connection con = DriverManager.getConnection(
                        "jdbc:derby:DallaTra;create=true");
                Statement stmt = con.createStatement()
        ){
            //Drop the table
            stmt.execute("DROP TABLE Players");
        }catch (SQLException e){
            // Dropping a table that does not exist also ends here, so calling this before
            // createPlayers has no visible effect.
            if(BasketballFrame.isDebugModeOn()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the table with a set of NBA players.
     */
    public static void fillPlayers(){
        // Rows are added in blocks by the last argument, team IDs 1 through 5, with 17, 16, 15, 16
        // and 17 players, 81 in all. On a freshly created table this first row gets PlayerID 1,
        // and if every insert succeeds the last row gets 81. Each addPlayer call opens its own
        // connection and commits on its own, so one failing row does not stop the rest.
        addPlayer("Rudy", "Gobert", 27, "Center", 26, 85.0, 245, 11.0, 12.8, 2.2, 1);
        addPlayer("Joe", "Ingles", 2, "Forward", 31, 80.0, 226, 11.8, 3.8, 5.0, 1);
        addPlayer("Ricky", "Rubio", 3, "Guard", 28, 76.0, 190, 12.9, 3.6, 6.1, 1);
        addPlayer("Derrick", "Favors", 15, "Forward", 27, 82.0, 265, 11.0, 7.2, 1.3, 1);
        addPlayer("Donovan", "Mitchell", 45, "Guard", 22, 75.0, 215, 20.5, 3.7, 3.7, 1);
        addPlayer("Kyle", "Korver", 26, "Guard", 37, 79.0, 212, 9.5, 2.3, 1.0, 1);
        addPlayer("Tony", "Bradley", 13, "Center", 21, 82.0, 248, 0.0, 3.0, 0.0, 1);
        addPlayer("Tyler", "Cavanaugh", 34, "Forward", 25, 81.0, 238, 0.8, 0.5, 0.0, 1);
        addPlayer("Jae", "Crowder", 99, "Forward", 28, 78.0, 235, 11.8, 4.7, 1.6, 1);
        addPlayer("Grayson", "Allen", 24, "Guard", 23, 77.0, 198, 4.1, 0.4, 0.6, 1);
        addPlayer("Dante", "Exum", 11, "Point-Guard", 23, 78.0, 190, 7.4, 1.7, 2.7, 1);
        addPlayer("Naz", "Mitrou-Long", 30, "Guard", 25, 76.0, 218, 0.5, 0.2, 0.4, 1);
        addPlayer("Raul", "Neto", 3, "Guard", 25, 73.0, 179, 5.0, 1.4, 2.2, 1);
        addPlayer("Georges", "Niang", 31, "Forward", 25, 80.0, 230, 3.1, 1.3, 0.5, 1);
        addPlayer("Royce", "ONeale", 23, "Forward", 25, 78.0, 226, 5.2, 3.3, 1.3, 1);
        addPlayer("Thabo", "Sefolosha", 22, "Forward", 34, 79.0, 220, 2.9, 2.7, 0.4, 1);
        addPlayer("Ekpe", "Udoh", 33, "Center", 31, 82.0, 245, 1.9, 1.1, 0.4, 1);

        // Team 2 begins here. The team ID is the only link between a player and a team, because
        // the table declares no foreign key.
        addPlayer("Stephen", "Curry", 30, "Guard", 30, 75.0, 190, 28.6, 5.1, 5.2, 2);
        addPlayer("Kevin", "Durant", 35, "Forward", 30, 81.0, 240, 27.6, 7.1, 5.9, 2);
        addPlayer("Jonas", "Jerebko", 21, "Forward", 31, 82.0, 231, 6.9, 4.6, 1.5, 2);
        addPlayer("Klay", "Thompson", 11, "Guard", 29, 79.0, 215, 21.9, 4.0, 2.2, 2);
        addPlayer("Kevon", "Looney", 5, "Center", 23, 81.0, 220, 6.6, 5.9, 1.8, 2);
        addPlayer("Jordan", "Bell", 2, "Forward", 24, 81.0, 224, 3.0, 2.6, 1.2, 2);
        addPlayer("Quinn", "Cook", 4, "Point-Guard", 25, 74.0, 179, 6.8, 2.2, 1.7, 2);
        addPlayer("Marcus", "Derrickson", 32, "Forward", 23, 79.0, 245, 3.1, 0.9, 0.1, 2);
        addPlayer("DeMarcus", "Cousins", 0, "Center", 28, 83.0, 270, 13.9, 6.8, 3.7, 2);
        addPlayer("Damion", "Lee", 1, "Guard", 26, 78.0, 210, 5.1, 2.0, 0.2, 2);
        addPlayer("Jacob", "Evans", 10, "Guard", 21, 78.0, 210, 0.6, 0.4, 0.6, 2);
        addPlayer("Draymond", "Green", 23, "Forward", 28, 79.0, 230, 7.0, 7.6, 7.3, 2);
        addPlayer("Andre", "Iguodala", 9, "Guard", 35, 78.0, 215, 6.9, 3.9, 3.3, 2);
        addPlayer("Damian", "Jones", 15, "Center", 23, 84.0, 245, 5.4, 3.1, 1.2, 2);
        addPlayer("Shaun", "Livingston", 34, "Point-Guard", 33, 79.0, 192, 4.4, 2.0, 1.9, 2);
        addPlayer("Alfonso", "McKinnie", 28, "Forward", 26, 80.0, 215, 4.9, 3.5, 0.4, 2);


        addPlayer("Kadeem", "Allen", 0, "Guard", 26, 75.0, 200, 9.7, 3.0, 4.0, 3);
        addPlayer("Damyean", "Dotson", 21, "Guard", 24, 78.0, 210, 9.3, 3.4, 1.4, 3);
        addPlayer("Mario", "Hezonja", 8, "Forward", 23, 80.0, 225, 7.6, 3.7, 1.0, 3);
        addPlayer("Isaiah", "Hicks", 4, "Forward", 24, 81.0, 230, 1.0, 0.0, 1.0, 3);
        addPlayer("John", "Jenkins", 30, "Guard", 28, 76.0, 215, 2.6, 0.2, 0.4, 3);
        addPlayer("DeAndre", "Jordan", 6, "Center", 30, 83.0, 265, 11.1, 13.4, 2.1, 3);
        addPlayer("Kevin", "Knox", 20, "Forward", 19, 81.0, 215, 12.5, 4.2, 0.9, 3);
        addPlayer("Luke", "Kornet", 2, "Forward", 23, 85.0, 250, 7.0, 2.6, 1.2, 3);
        addPlayer("Emmanuel", "Mudiay", 1, "Point-Guard", 22, 77.0, 200, 14.7, 3.1, 3.9, 3);
        addPlayer("Frank", "Ntilikina", 11, "Point-Guard", 20, 78.0, 200, 5.9, 2.0, 2.8, 3);
        addPlayer("Mitchell", "Robinson", 26, "Center", 20, 85.0, 240, 6.1, 4.6, 0.6, 3);
        addPlayer("Dennis", "Smith", 5, "Point-Guard", 21, 75.0, 195, 13.5, 3.0, 4.6, 3);
        addPlayer("Lance", "Thomas", 42, "Forward", 30, 80.0, 240, 3.8, 2.4, 0.5, 3);
        addPlayer("Allonzo", "Trier", 14, "Guard", 23, 77.0, 200, 10.0, 3.0, 2.0, 3);
        addPlayer("Noah", "Vonleh", 32, "Forward", 23, 81.0, 250, 8.3, 8.1, 1.9, 3);

        addPlayer("Rawle", "Alkins", 20, "Guard", 21, 77.0, 225, 1.0, 1.0, 0.7, 4);
        addPlayer("Ryan", "Arcidiacono", 51, "Point-Guard", 24, 75.0, 200, 5.6, 2.4, 3.6, 4);
        addPlayer("Antonio", "Blakeney", 9, "Guard", 22, 76.0, 192, 7.4, 1.5, 0.5, 4);
        addPlayer("Wendell", "Carter", 34, "Center", 19, 82.0, 255, 10.3, 7.0, 1.8, 4);
        addPlayer("Kris", "Dunn", 32, "Point-Guard", 24, 76.0, 205, 11.7, 4.2, 6.5, 4);
        addPlayer("Cristiano", "Felicio", 6, "Forward", 26, 82.0, 265, 3.2, 2.8, 0.5, 4);
        addPlayer("Shaquille", "Harrison", 6, "Point-Guard", 25, 76.0, 190, 5.2, 2.6, 1.7, 4);
        addPlayer("Chandler", "Hutchison", 15, "Forward", 22, 79.0, 197, 5.2, 4.2, 0.8, 4);
        addPlayer("Zach", "Lavine", 8, "Point-Guard", 23, 77.0, 200, 23.0, 4.5, 4.4, 4);
        addPlayer("Robin", "Lopez", 42, "Center", 30, 84.0, 275, 7.2, 3.0, 0.9, 4);
        addPlayer("Timothe", "Luwawu-Cabarrot", 7, "Guard", 23, 78.0, 210, 2.6, 1.2, 0.2, 4);
        addPlayer("Lauri", "Markkanen", 24, "Forward", 21, 84.0, 240, 18.5, 8.8, 1.3, 4);
        addPlayer("Otto", "Porter", 22, "Forward", 25, 80.0, 198, 13.5, 5.6, 2.0, 4);
        addPlayer("Brandom", "Sampson", 44, "Guard", 21, 77.0, 184, 3.0, 1.0, 0.3, 4);
        addPlayer("Wayne", "Seldon", 14, "Guard", 24, 77.0, 230, 6.1, 1.6, 1.3, 4);
        addPlayer("Denzel", "Valentine", 45, "Guard", 25, 78.0, 210, 10.2, 5.1, 3.2, 4);

        addPlayer("Kostas", "Antetokounmpo", 37, "Forward", 21, 82.0, 200, 0.0, 0.0, 0.0, 5);
        addPlayer("J.J.", "Barea", 5, "Point-Guard", 34, 72.0, 185, 10.9, 2.5, 5.6, 5);
        addPlayer("Ryan", "Broekhoff", 45, "Guard", 28, 79.0, 215, 3.0, 1.0, 0.5, 5);
        addPlayer("Jalen", "Brunson", 13, "Point-Guard", 22, 75.0, 190, 6.8, 2.0, 2.4, 5);
        addPlayer("Trey", "Burke", 23, "Point-Guard", 26, 73.0, 175, 11.1, 1.8, 2.8, 5);
        addPlayer("Luka", "Doncic", 77, "Forward", 19, 79.0, 218, 20.7, 7.2, 5.6, 5);
        addPlayer("Dorian", "Finney-Smith", 10, "Forward", 25, 80.0, 220, 7.8, 4.7, 0.9, 5);
        addPlayer("Tim", "Hardaway", 11, "Guard", 26, 78.0, 205, 18.8, 3.5, 2.6, 5);
        addPlayer("Devin", "Harris", 34, "Point-Guard", 35, 75.0, 185, 6.3, 1.5, 1.3, 5);
        addPlayer("Justin", "Jackson", 44, "Forward", 23, 80.0, 210, 6.5, 2.6, 1.3, 5);
        addPlayer("Maximilian", "Kleber", 42, "Forward", 27, 83.0, 240, 6.6, 4.0, 0.8, 5);
        addPlayer("Courtney", "Lee", 1, "Guard", 32, 77.0, 215, 3.6, 1.8, 1.1, 5);
        addPlayer("Daryl", "Macon", 3, "Guard", 23, 74.0, 185, 1.0, 0.0, 0.0, 5);
        addPlayer("Salah", "Mejri", 50, "Center", 32, 86.0, 235, 2.3, 2.3, 0.4, 5);
        addPlayer("Dirk", "Nowitski", 41, "Forward", 40, 84.0, 245, 4.7, 1.7, 0.3, 5);
        addPlayer("Kristaps", "Porzingis", 6, "Forward", 23, 87.0, 240, 22.7, 6.6, 1.2, 5);
        addPlayer("Dwight", "Powell", 7, "Forward", 27, 83.0, 240, 8.7, 4.4, 1.0, 5);

    }

    /**
     * Will add a player to the table of players.
     * @param firstName of the player
     * @param lastName of the player
     * @param jerseyNum of the player
     * @param position of the player
     * @param age of the player
     * @param height of the player
     * @param weight of the player
     * @param points of the player
     * @param rebounds of the player
     * @param assists of the player
     * @param teamID of the player
     */
    public static void addPlayer(String firstName, String lastName, int jerseyNum, String position, int age, double height, int weight, double points, double rebounds, double assists, int teamID){
        // The placeholders follow the order of the column list, so parameter index n binds the nth
        // named column. PlayerID is left out because the database generates it.
        try (
                Connection con = DriverManager.getConnection(
                        "jdbc:derby:DallaTra;create=true");
                PreparedStatement stmt = con.prepareStatement("INSERT INTO Players(FirstName, LastName, JerseyNum, Position, Age, Height, Weight, Points, Rebounds, "
                        + "Assists, TeamID) "
                        + "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")
        ){
            //Insert new entry into table
            stmt.setString(1, firstName);
            stmt.setString(2, lastName);
            stmt.setInt(3, jerseyNum);
            stmt.setString(4, position);
            stmt.setInt(5, age);
            // Height, points, rebounds and assists are bound as doubles into the float columns.
            // Jersey number, age, weight and team ID are bound as ints.
            stmt.setDouble(6, height);
            stmt.setInt(7, weight);
            stmt.setDouble(8, points);
            stmt.setDouble(9, rebounds);
            stmt.setDouble(10, assists);
            stmt.setInt(11, teamID);
            // The connection uses the JDBC default of auto-commit, so the row is stored once this
            // returns without an exception. A failure, such as a missing table, is swallowed below
            // and nothing is inserted.
            stmt.execute();
        }catch (SQLException e){
            if(BasketballFrame.isDebugModeOn()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Will update a player's information.
     * @param field column to update
     * @param value new value for the column
     * @param primaryKey PlayerID to use as key
     */
    public static void updatePlayer(String field, String value, int primaryKey){
        try (
                Connection con = DriverManager.getConnection("jdbc:derby:DallaTra;create=true");
                Statement stmt = con.createStatement()
        ){
            // The field name is joined directly into the SQL below, so it is first matched against
            // the table's real column names. An unknown name becomes an SQLException that is
            // caught at the end, and no update runs.
            if (!isPlayersColumn(con, field)) {
                throw new SQLException("Unknown column in Players: " + field);
            }

            //This will test the field given to find the data type of the column to make sure it is used correctly
            ResultSet test = stmt.executeQuery("SELECT " + field + " FROM Players WHERE PlayerID=" + primaryKey);
            ResultSetMetaData metaData = test.getMetaData();
            int columnType = metaData.getColumnType(1);

            // Picks how to send the value from the reported SQL type. For example,
            // updatePlayer("Age", "27", 5) reports INTEGER and runs UPDATE Players SET Age=CAST(27
            // AS INTEGER) WHERE PlayerID=5. updatePlayer("LastName", "Smith", 5) instead binds
            // "Smith" through a placeholder.
            switch(columnType){

                case Types.VARCHAR:
                    try (PreparedStatement update = con.prepareStatement("UPDATE Players SET " + field + "=? " + "WHERE PlayerID=" + primaryKey)) {
                        update.setString(1, value);
                        update.execute();
                    }
                    break;
                case Types.DOUBLE:

                    // A value that is not a number, such as "tall", makes parseDouble throw
                    // NumberFormatException. That is not an SQLException, so it passes out of this
                    // method to the caller.
                    double dField = Double.parseDouble(value);
                    stmt.execute("UPDATE Players SET " + field + "=" + dField + " " + "WHERE PlayerID=" + primaryKey);
                    break;
                case Types.INTEGER:

                    // parseInt fails the same way, and it also rejects decimals such as "27.5" and
                    // values outside the int range.
                    int iField = Integer.parseInt(value);
                    stmt.execute("UPDATE Players SET " + field + "=" + "CAST(" + iField + " AS INTEGER) " + "WHERE PlayerID=" + primaryKey);
                    break;

                //Defaults to a string data type if cannot be classified.
                default:
                    // Any type not matched above falls back to binding the raw text and leaves the
                    // conversion to the database.
                    try (PreparedStatement update = con.prepareStatement("UPDATE Players SET " + field + "=? " + "WHERE PlayerID=" + primaryKey)) {
                        update.setString(1, value);
                        update.execute();
                    }
            }

        }catch (SQLException e){
            if(BasketballFrame.isDebugModeOn()){
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks whether the given name is a column of the Players table.
     */
    private static boolean isPlayersColumn(Connection con, String field) throws SQLException {
        // A null name is rejected before trim, which would otherwise throw a NullPointerException.
        if (field == null) {
            return false;
        }
        String name = field.trim();
        // Derby stores unquoted identifiers in upper case, so the table is looked up as PLAYERS.
        // The comparison ignores case and surrounding spaces, so "age", "Age " and "AGE" all pass.
        // The null catalog and schema patterns match a PLAYERS table in any schema.
        try (ResultSet columns = con.getMetaData().getColumns(null, null, "PLAYERS", null)) {
            while (columns.next()) {
                if (name.equalsIgnoreCase(columns.getString("COLUMN_NAME"))) {
                    return true;
                }
            }
        }
        // Reached when no column matches, including when the table does not exist and the metadata
        // query returns no rows.
        return false;
    }

    /**
     * Removes a player from the table given the playerID.
     * @param playerID to search by
     */
    public static void removePlayer(int playerID){
        try (
                Connection con = DriverManager.getConnection( "jdbc:derby:DallaTra;create=true");
                Statement stmt = con.createStatement()
        ){
            //Delete given entry
            stmt.execute("DELETE FROM Players " + "WHERE PlayerID=" + playerID);
        }catch (SQLException e){
            if(BasketballFrame.isDebugModeOn()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes a player from the table given the first and last name.
     * @param lastName of the player to search by
     * @param firstName of the player to search by
     */
    public static void removePlayer(String firstName, String lastName){
        try (Connection con = DriverManager.getConnection( "jdbc:derby:DallaTra;create=true");
             PreparedStatement stmt = con.prepareStatement("DELETE FROM Players WHERE FirstName=? " + "AND LastName=?")){
            //Delete given entry
            stmt.setString(1, firstName);
            stmt.setString(2, lastName);
            stmt.execute();
        }catch (SQLException e){
            if(BasketballFrame.isDebugModeOn()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the ID of a player, returning -1 if none is found.
     */
    public static int getPlayerID(String firstName, String lastName, String position){
        // -1 cannot be a real ID, because identity values start at 1.
        int returnVal = -1;

        // The position must match as well, so asking for "Guard" does not find a player stored as
        // "Point-Guard".
        try (Connection con = DriverManager.getConnection("jdbc:derby:DallaTra;create=true");
             PreparedStatement stmt = con.prepareStatement("SELECT PlayerID FROM Players WHERE FirstName=?"
                     + " AND LastName=? AND Position=?")){

            stmt.setString(1, firstName);
            stmt.setString(2, lastName);
            stmt.setString(3, position);
            ResultSet players = stmt.executeQuery();

            // The result of next() is ignored. With no matching row, getInt has no current row and
            // throws an SQLException, which is caught and turns into the -1 below. With several
            // matches, the first row returned wins, and with no ORDER BY that order is not
            // defined. For example, after fillPlayers on a fresh table, ("Rudy", "Gobert",
            // "Center") gives 1.
            players.next();
            return players.getInt(1);

        }catch (SQLException e){
            if(BasketballFrame.isDebugModeOn()){
                e.printStackTrace();
            }
        }
        return returnVal;
    }




}
