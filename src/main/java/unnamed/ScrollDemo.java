/*
 * A window that connects to a chosen URL, runs a query through the driver's statement extensions
 * and steps through the result one row at a time. Execute closes any earlier connection, opens a
 * new one, builds one read-only field per column and shows the first row; the navigation buttons
 * then move the shared result set and refill those fields, and closing the window disconnects.
 * values must be rebuilt for each result before move runs, since move fills it by column position.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Scrolls through a query's result with the driver's own cursor calls: the cursor type is set through
 * openlink.sql.Statement and the rows are read from its RowSet.
 */
public class ScrollDemo extends Frame
    implements ActionListener
{
    private boolean isApplet;
    private Choice urlChoice = new Choice();
    private TextField query = new TextField("SELECT * FROM DEMO", 40);
    private Panel row = new Panel(new GridLayout(0, 2));
    private TextField[] values = new TextField[0];
    private Label status = new Label();
    private Connection conn;
    private ResultSet rs;

    public ScrollDemo(String[] urls, boolean isApplet)
    {
        super("ScrollDemo");
        this.isApplet = isApplet;
        for(int index = 0; index < urls.length; index++)
            urlChoice.add(urls[index]);

        Panel top = new Panel(new BorderLayout());
        top.add(urlChoice, BorderLayout.NORTH);
        top.add(query, BorderLayout.CENTER);
        top.add(button("Execute"), BorderLayout.EAST);
        Panel center = new Panel(new BorderLayout());
        center.add(row, BorderLayout.NORTH);
        Panel buttons = new Panel();
        buttons.add(button("First"));
        buttons.add(button("Previous"));
        buttons.add(button("Next"));
        buttons.add(button("Last"));
        Panel bottom = new Panel(new GridLayout(2, 1));
        bottom.add(buttons);
        bottom.add(status);
        add(top, BorderLayout.NORTH);
        add(center, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                disconnect();
                dispose();
                // Only a standalone run ends the JVM when the window closes.
                if(!ScrollDemo.this.isApplet)
                    System.exit(0);
            }
        });
        setSize(600, 300);
    }

    private Button button(String label)
    {
        Button b = new Button(label);
        b.addActionListener(this);
        return b;
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // Cleared first so a message from an earlier action doesn't linger; any exception, from
        // connecting, the query or moving, ends up as the status text.
        status.setText("");
        try
        {
            if(command.equals("Execute"))
                execute();
            else if(rs != null)
                move(command);
        }
        catch(Exception ex)
        {
            status.setText(ex.getMessage());
        }
    }

    private void execute() throws Exception
    {
        // Closing the old connection first means each Execute starts from a fresh connection and
        // result.
        disconnect();
        row.removeAll();
        validate();
        // Loads the driver class before DriverManager looks up the URL.
        Class.forName("openlink.jdbc.Driver");
        conn = DriverManager.getConnection(urlChoice.getSelectedItem());
        rs = open(conn, query.getText());
        // Nothing to show for a statement that only changed rows; open has already put the update
        // count in the status.
        if(rs == null)
            return;
        columns(rs.getMetaData());
        move("First");
    }

    protected ResultSet open(Connection conn, String sql) throws SQLException
    {
        // The casts below expect the driver's statements to implement openlink.sql.Statement;
        // otherwise the ClassCastException reaches the status line through actionPerformed.
        Statement stmt = conn.createStatement();
        // 1: keyset-driven cursor
        ((openlink.sql.Statement) stmt).setCursorType(1);
        stmt.execute(sql);
        // A null RowSet means the statement produced no result set, so the update count is shown
        // instead.
        ResultSet result = ((openlink.sql.Statement) stmt).getRowSet();
        if(result == null)
            status.setText(stmt.getUpdateCount() + " rows changed");
        return result;
    }

    private void columns(ResultSetMetaData md) throws SQLException
    {
        row.removeAll();
        values = new TextField[md.getColumnCount()];
        for(int index = 0; index < values.length; index++)
        {
            values[index] = new TextField();
            values[index].setName(md.getColumnLabel(index + 1));
            values[index].setEditable(false);
            row.add(new Label(md.getColumnLabel(index + 1)));
            row.add(values[index]);
        }
        validate();
    }

    private void move(String command) throws SQLException
    {
        boolean onRow;
        // Next at the end falls back to last() so the last row stays shown, and Previous at the
        // start does the same with first(); only an empty result leaves onRow false, blanking
        // every field and showing No rows.
        if(command.equals("First"))
            onRow = rs.first();
        else if(command.equals("Last"))
            onRow = rs.last();
        else if(command.equals("Next"))
            onRow = rs.next() || rs.last();
        else
            onRow = rs.previous() || rs.first();
        for(int index = 0; index < values.length; index++)
            values[index].setText(onRow ? rs.getString(index + 1) : "");
        if(!onRow)
            status.setText("No rows");
    }

    private void disconnect()
    {
        try
        {
            // A failed close is ignored; conn and rs are cleared anyway, so navigation buttons do
            // nothing until the next Execute.
            if(conn != null)
                conn.close();
        }
        catch(SQLException e)
        {
        }
        conn = null;
        rs = null;
    }
}
