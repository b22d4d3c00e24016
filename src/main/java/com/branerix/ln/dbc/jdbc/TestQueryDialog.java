/*
 * Shows a Swing window of fourteen labelled text fields, thirteen connection settings plus a final
 * select statement, and acts on the buttons passed to create. Every button except Cancel first
 * copies the fields into m_texts and derives a semicolon-separated connection string and the
 * query. Run hands both to TestQuery.runTest, Save writes label=value lines to a chosen file, and
 * Open reads such lines back into the fields by position. create must run first, since it
 * allocates the label and text arrays that the other methods index. The folder of the last file
 * picked is kept for the next file chooser.
 */
package com.branerix.ln.dbc.jdbc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class TestQueryDialog implements ActionListener, KeyListener
{
    /**
     * Text of the last button acted on; empty until a button is pressed, and returned by
     * getAnswer.
     */
    private String m_value = "";
    private Vector<JButton> m_buttons = new Vector<JButton>();
    /**
     * Must match the fourteen labels set in getLabels; the last index holds the query, and indices
     * 5, 7 and 9 are masked by isPasswordField.
     */
    private int m_numFields = 14;
    private JTextField m_tf[];
    private JEditorPane m_labelPanes[] = null;
    private String m_labels[] = null;
    private String m_texts[] = null;
    private String m_connectionString = "";
    private String m_query = "";
    /**
     * Static, so the folder of the last chosen file carries over to every later file chooser,
     * across instances too.
     */
    private static String searchFolder = "";

    public TestQueryDialog() {
        super();
    }
    
    /**
     * Created with the object, so create, the label backgrounds and both file choosers all use
     * this one window.
     */
    private JFrame m_Frame = new JFrame();

    /**
     * Builds the window: allocates the label and text arrays, adds the field grid in a scroll
     * pane, adds one button per name in the given order, then sizes, centers and shows the frame.
     * Buttons act by their text in doAction, so names other than Run, Save, Open and Cancel only
     * refresh the connection string and query.
     */
    public void create
    (
        String p_strTitle,
        Vector<String> p_ElementNames
    )
    {
        int width = 700;
        int height = 550;

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Must run before createPanel, which fills m_labels through getLabels and reads m_texts as
        // initial field values.
        m_labels = new String[m_numFields];
        m_texts = new String[m_numFields];
        for (int i = 0; i < m_texts.length; i++)
            m_texts[i] = "";

        m_Frame.setTitle(p_strTitle);
        // Closing the window ends the JVM, whereas Cancel only disposes the frame.
        m_Frame.setDefaultCloseOperation (WindowConstants.EXIT_ON_CLOSE);
        m_Frame.setMaximumSize(new Dimension(width, height));
        m_Frame.setLayout (new BorderLayout());

        JScrollPane scrollPane = createPanel();
        m_Frame.add(scrollPane, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        int numElements = p_ElementNames.size();
        for (int i = 0; i < numElements; i++)
        {
            JButton button = new JButton(p_ElementNames.elementAt(i));
            button.addActionListener(this);
            button.addKeyListener(this);
            buttonPanel.add(button);
            m_buttons.add(button);
        }

        JPanel panel       = new JPanel();
        panel.add(buttonPanel);
        m_Frame.add(panel, BorderLayout.SOUTH);

        // For a 1920x1080 screen the minimum is 192x135.
        m_Frame.setMinimumSize(new Dimension(screen.width/10, screen.height/8));

        m_Frame.setPreferredSize(new Dimension(width, height));
        m_Frame.pack();
        Rectangle bounds = m_Frame.getBounds();
        // Centers after pack so the bounds hold the real size: a 700x550 frame on a 1920x1080
        // screen goes to (610, 265).
        m_Frame.setLocation((screen.width - bounds.width ) / 2,
            (screen.height - bounds.height) / 2);

        m_Frame.setVisible(true);
    }

    /**
     * Writes the fixed labels into m_labels, whose order sets each field's index; Open may later
     * overwrite these entries with keys read from a file.
     */
    private String[] getLabels()
    {
        int iPos = 0;
        m_labels[iPos++] = "BSE_HOSTNAME";
        m_labels[iPos++] = "BSE";
        m_labels[iPos++] = "BSE_PROTOCOL";
        m_labels[iPos++] = "BSE_PORT";
        m_labels[iPos++] = "BSE_OSUSER";
        m_labels[iPos++] = "BSE_OSPASSWORD";
        m_labels[iPos++] = "KEY_STORE";
        m_labels[iPos++] = "KEY_STORE_PASSPHRASE";
        m_labels[iPos++] = "TRUST_STORE";
        m_labels[iPos++] = "TRUST_STORE_PASSPHRASE";
        m_labels[iPos++] = "MULTIPLE_DOMAINS";
        m_labels[iPos++] = "BSE_UPN";
        m_labels[iPos++] = "BSE_SAM_USER";
        m_labels[iPos++] = "Select statement";
        return m_labels;
    }
    
    public void setConnectionString(String connectionString)
    {
        m_connectionString = connectionString;
    }
    
    public String getConnectionString()
    {
        return m_connectionString;
    }

    private String[] getTexts()
    {
        return m_texts;
    }

    public String getQuery()
    {
        return m_query;
    }
    
    private GridBagConstraints getDefaultGridBagConstraints()
    {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor      = GridBagConstraints.WEST;
        constraints.insets.left  = 5;
        constraints.insets.top = 2;
        constraints.insets.bottom = 2;
        constraints.insets.right = 5;
        constraints.ipadx = 2;
        constraints.ipady = 2;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        return constraints;
    }

    /**
     * Lays out one row per field: an HTML editor pane as a read-only label in column 1 and an
     * input field in column 2. One constraints object is reused and mutated per row, so any value
     * changed for the field must be reset before the next label is added.
     */
    private JScrollPane createPanel()
    {
        String labels[] = getLabels();

        String texts[] = getTexts();
        JPanel panel = new JPanel();
        JScrollPane scrollPane = new JScrollPane(panel);
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints constraints = getDefaultGridBagConstraints();

        constraints.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(panel, constraints);
        panel.setLayout(gbl);

        m_labelPanes = new JEditorPane[m_numFields];
        m_tf = new JTextField[m_numFields];
        for (int i = 0; i < m_numFields; i++)
        {
            constraints.gridx = 1;
            constraints.gridy = i;
            constraints.insets.top    = 0; //top padding
            constraints.insets.bottom = 0; //bottom padding
            // The label text is parsed as HTML, so characters such as < in a label change how it
            // renders.
            m_labelPanes[i] = new JEditorPane("text/html", labels[i]);
            m_labelPanes[i].setEditable(false);
            m_labelPanes[i].setBackground(m_Frame.getBackground());
            m_labelPanes[i].setFocusable(false);
            gbl.setConstraints(m_labelPanes[i], constraints);
            panel.add (m_labelPanes[i]);

            constraints.gridx = 2;
            // The larger weight gives the field most of the extra width; it is put back to 1.0
            // after the field is added so labels stay narrow.
            constraints.weightx = 100.0f;
            constraints.insets.bottom = 5; //bottom padding
            constraints.insets.top    = 5; //top padding
            if (isPasswordField(i))
                m_tf[i] = new JPasswordField(texts[i]);
            else
                m_tf[i] = new JTextField(texts[i]);
            gbl.setConstraints(m_tf[i], constraints);
            panel.add (m_tf[i]);
            constraints.weightx = 1.0f;
        }
        return scrollPane;
    }

    /**
     * Indices 5, 7 and 9 are BSE_OSPASSWORD, KEY_STORE_PASSPHRASE and TRUST_STORE_PASSPHRASE in
     * getLabels order; reordering the labels needs these indices changed too.
     */
    private boolean isPasswordField
    (
        int index
    )
    {
        if (    index == 5
             || index == 7
             || index == 9
           )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    @Override
	public void actionPerformed(ActionEvent event)
	{
		doAction((JButton)event.getSource());
	}    
    
    /**
     * Dispatches on the button's text. Every action except Cancel starts with initData, so Save
     * and Run use what is currently typed, including values just loaded by Open.
     */
    protected void doAction(JButton button) {
        m_value = button.getText();
        if (!m_value.equals("Cancel"))
        {
            initData();
        }        
        
        if (m_value.equals("Cancel") )
        {
            m_Frame.dispose();
        }
        
        if (m_value.equals("Save") )
        {
            String fname   = browse(1); // Save  
            // browse returns an empty string when the chooser is dismissed, which skips the write.
            if (!fname.isEmpty()) {
                String result = "";
                for (int i = 0; i < m_numFields; i++)
                {
                    // Writes all fourteen entries, the select statement included, as lines such as
                    // BSE_PORT=8080 joined by CRLF.
                    result += ( m_labels[ i ] + "=" + m_texts[i] + "\r\n" );
                }
                writeResult(fname, result);
            }
        }        
        
        if (m_value.equals("Open") )
        {
            String fname   = browse(0); // Open
            if (!fname.isEmpty()) {
                Vector<Map.Entry<String, String>> data = new Vector<Map.Entry<String, String>>();
                File f = new File(fname);
                try {
                    // Read errors are printed and otherwise ignored; fields set before the failure
                    // keep their new values.
                    getConnection( data, f );                
                } catch (Exception e) {
                   e.printStackTrace();
                }                
            }
        }       
        
        if (m_value.equals("Run") )
        {            
            String connectionString = getConnectionString();
            String args[] = new String[2];
            args[0] = connectionString;
            args[1] = getQuery();
            // args[0] is the connection string built by initData and args[1] the text of the last
            // field.
            TestQuery.runTest(args);
        }
    }
    
    /**
     * Copies every field into m_texts, takes the last one as the query and joins the first
     * thirteen as label=value; pairs, so with only BSE_HOSTNAME set to db1 the string begins
     * BSE_HOSTNAME=db1;BSE=; and ends BSE_SAM_USER=;.
     */
    private void initData()
    {
        int i = 0; 
        for (i = 0; i < m_numFields; i++) 
        {
            m_texts[i] = m_tf[i].getText();
        }
        // After the loop i equals m_numFields, so this reads index 13, the select statement.
        m_query = m_texts[i-1];
        String connectionString = "";
        for (i = 0; i < m_numFields - 1; i++)
        {
            connectionString += ( m_labels[i] + "=" + m_texts[i] + ";" );
        }
        setConnectionString( connectionString );
    }
    
    public String getAnswer()
    {
        return m_value;
    }
    
    @Override
    public void keyPressed(KeyEvent e) {
        if ( e.getSource() instanceof JButton )
        {
            JButton b = (JButton)e.getSource();
            if ( e.getKeyChar() == '\n' )
            {
                doAction( b );
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
                
    }

    @Override
    public void keyTyped(KeyEvent e) {
               
    }    
    
    /**
     * Reads label=value lines in file order and assigns them to fields by position, not by key:
     * the nth accepted line sets the nth label, text and field. Lines without '=' or starting with
     * it are skipped, lines past the fourteenth accepted one are ignored, and a value may itself
     * contain '=' because only the first one splits. Fields after the last accepted line keep
     * their old contents.
     */
    public void getConnection( Vector<Map.Entry<String, String>> props, File f ) throws Exception
    {
        BufferedReader reader = null;
        InputStreamReader isr = new InputStreamReader(new FileInputStream(f));
        try  {            
            reader = new BufferedReader(isr);
            String line;
            line = reader.readLine();
            
            int iPos = 0;
            while (line != null)
            {
                int p = line.indexOf("=");
                if ( p >  0 && iPos < m_numFields )
                {
                    String key = line.substring(0,p);
                    String value = line.substring(p+1);
                    m_labels[iPos] = key;
                    m_texts[iPos] = value;
                    // The field must be updated because initData reads the fields, not m_texts, on
                    // the next action.
                    m_tf[iPos].setText(value);
                    props.add(new AbstractMap.SimpleEntry<String, String>(key, value));  
                    iPos++;
                }
                line = reader.readLine();
            }
            reader.close();
        }
        catch ( IOException e )
        {
            throw e;
        }
        finally
        {
            try 
            {
                if ( reader != null )
                    reader.close();
            }
            catch ( IOException e )
            {
                throw e;
            }
        }
    }
         
    /**
     * Overwrites fname with result in the platform default encoding; failures are printed to
     * standard output rather than thrown.
     */
    public void writeResult( String fname, String result )
    {
        FileWriter fw = null;
        try{
            fw = new FileWriter(fname);
            fw.write(result);
            fw.close();
        } catch (Exception e) {
            System.out.println("Cannot write to file: " + fname + " Exception: " + e.getMessage());
        } finally {
            try {
                if (fw != null)   fw.close();
            } catch (IOException e) {
                System.out.println("Cannot close file: " + fname+ " Exception: " + e.getMessage());
            }
        }
    }
    
    /**
     * Shows an open dialog for operation 0 and a save dialog otherwise, returning the chosen
     * absolute path, or an empty string if no file was approved.
     */
    private String browse(int operation) {
        JFileChooser chooser = new JFileChooser(new File(searchFolder));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int retvalue = JFileChooser.APPROVE_OPTION;
        if ( operation == 0) // Open
        {        
            retvalue = chooser.showOpenDialog(m_Frame);
        }
        else
        {        
            retvalue = chooser.showSaveDialog(m_Frame);
        }
        
        if (retvalue != JFileChooser.APPROVE_OPTION) return "";
        File selectedFile = chooser.getSelectedFile();
        searchFolder = selectedFile.getAbsolutePath();
        // Only a backslash is looked for; the path up to the last one becomes the next start
        // folder, and a path with none at a position above 0 is kept whole.
        int p = searchFolder.lastIndexOf("\\");
        if ( p > 0 ) 
            searchFolder = searchFolder.substring( 0, p );
        return selectedFile.getAbsolutePath();
    }    
      
    public static void main(String[] p_strargs) 
    {
        TestQueryDialog dialog = showTestQueryDialog();
        String answer = dialog.getAnswer();
        if (answer.equals("Cancel"))
            return;
    }
    
    private static TestQueryDialog showTestQueryDialog()
    {
        TestQueryDialog dialog     = new TestQueryDialog();
        Vector<String>  buttonLabels = new Vector<String>();
        buttonLabels.addElement("Run");
        buttonLabels.addElement("Save");
        buttonLabels.addElement("Open");
        buttonLabels.addElement("Cancel");
        dialog.create("Select", buttonLabels);
        return dialog;
    }
}
