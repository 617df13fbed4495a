/*
 * Lets the user browse the link structure of local HTML pages as a tree. The constructor makes the
 * site path the root and turns each entry of allLinks into a child path resolved against the
 * root's directory. It records the root and each child path in calculatedArray. Selecting a leaf
 * reads that file and collects its frame and normal links, dropping .gif and .jpg. The rest become
 * the leaf's children, resolved against the leaf's own directory. Leaves that repeat their parent,
 * the root or a top-level entry are refused, non-local or missing targets only beep, and the
 * dialog shows itself from the constructor.
 */
package caldavik.tools;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import caldavik.fileoperations.FileOps;
import caldavik.generic.HTMLUtils;

public class SiteManagementUI extends JDialog
{
  public SiteManagementUI(JFrame parentFrame, String sitePath, Vector allLinks)
  {
    super(parentFrame, new StringBuffer("Site management utility : ")
          .append(sitePath).toString());

    // base stays the untouched site path; it becomes the root's text and the first element of
    // calculatedArray, which the selection listener compares against.
    String base        = sitePath;
    String separator = System.getProperty("file.separator");

    // Relative prefixes are matched as literal backslash forms whatever the platform separator is.
    // The parent form contains the current form, so both resolution loops must test for parent
    // links first.
    String curDir = ".\\";
    String parentDir = "..\\";

    // Holds the root path at index 0, followed by each top-level child's text in allLinks order.
    Vector calculatedArray = new Vector();

    final JTextField txtStatus = new JTextField(40);

    DefaultMutableTreeNode topNode  = new DefaultMutableTreeNode( base );
    String currentParentBase        = "";
    String ancestorBase             = "";

    calculatedArray.addElement(base);

    // currentParentBase is the directory holding the site file and ancestorBase the one above it;
    // with a backslash separator, "C:\site\pages\index.html" gives "C:\site\pages" and "C:\site".
    // A path without separators leaves both empty.
    if ( base.indexOf(separator) >= 0 )
      currentParentBase = base.substring(0, base.lastIndexOf(separator) );

    if ( currentParentBase.indexOf(separator) >= 0 )
      ancestorBase = currentParentBase.substring(0,currentParentBase.lastIndexOf(separator) );


    for (int k=0;k<allLinks.size();k++)
    {
      DefaultMutableTreeNode newNode;

      // The test uses indexOf, while substring(3) drops the first three characters, which are the
      // prefix when the link starts with it; "..\about.html" becomes "C:\site\about.html".
      if (allLinks.elementAt(k).toString().indexOf(parentDir) >= 0 )
      {
        newNode = new DefaultMutableTreeNode(new StringBuffer(ancestorBase)
                                .append(separator)
                                .append(
                                  allLinks.elementAt(k).toString().substring(3) )
                                .toString()
                      );
      }
      else if ( allLinks.elementAt(k).toString().indexOf(curDir) >= 0 )
      {
        // ".\news.html" loses two characters and is placed under currentParentBase, as are plain
        // links without a prefix.
        newNode = new DefaultMutableTreeNode(new StringBuffer(currentParentBase)
                               .append(separator)
                               .append(
                                 allLinks.elementAt(k).toString().substring(2) )
                               .toString()
                      );
      }
      else if ( allLinks.elementAt(k).toString().indexOf("http:") >= 0 )
        newNode = new DefaultMutableTreeNode(
                         HTMLUtils.toHTMLPath( allLinks.elementAt(k).toString()));
      else
        newNode = new DefaultMutableTreeNode(new StringBuffer(currentParentBase)
                               .append(separator)
                               .append(allLinks.elementAt(k).toString())
                               .toString()
                      );

      // The stored string is exactly the node's text, which the listener later compares with the
      // converted text of a selected leaf.
      calculatedArray.addElement( newNode.toString() );

      topNode.add( newNode );
    }

    final JTree tree = new JTree(topNode);
    tree.putClientProperty("JTree.lineStyle", "Angled" );
    tree.getSelectionModel()
                 .setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        // Only leaves are handled, so a node that already has children, including a populated
        // root, is ignored when selected.
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode)
                                           e.getPath().getLastPathComponent();
        if ((tn != null) && (tn.isLeaf()))
        {
          String tempNode = tn.toString();

          if ( tempNode.indexOf("file:") >= 0 )
            tempNode = tempNode.substring(7);

          // nodetn keeps the node's raw text, from which the bases for new children are cut, while
          // tempNode is what gets compared and opened.
          String nodetn = tn.toString();
          tempNode = HTMLUtils.toSystemPath(tempNode);
          // Three refusals are tested in order: text equal to the parent's, a non-root leaf naming
          // the root file, and a deeper leaf naming any recorded path. Each one beeps and explains
          // in the status line.
          boolean canExpand = true;

          if (tn.getParent().toString().equals(tn.toString()) )
          {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            toolkit.beep();
            txtStatus.setText("No expansion provided - same as parent node.");
            canExpand = false;
          }
          else if ( (tempNode.equals(calculatedArray.elementAt(0))) &&
                    (tn != topNode) )
          {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            toolkit.beep();
            txtStatus.setText("No expansion provided - same as root node.");
            canExpand = false;
          }
          else
          {
            // Children of the root are exempt, so a top-level entry can itself be expanded; the
            // loop keeps going after a match, but a match only sets the same flag and message
            // again.
            for (int i=0; i< calculatedArray.size(); i++)
              if (   (tempNode.equals(calculatedArray.elementAt(i))) &&
                     (tn.getParent() != topNode) )
              {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                toolkit.beep();
                txtStatus.setText("Expand this node at the top level.");
                canExpand = false;
              }
          }
          if ( !canExpand )
            return;

          // Only an existing regular file is read; a directory or a missing path falls through to
          // the non-local or missing-file messages.
          File f = new File(tempNode);


          if ( (f.exists() ) && ( !f.isDirectory() ) )
          {
            String docContent = FileOps.getFileContents(tempNode);
            // Frame links are gathered before normal links, and only normal links are checked
            // against the collected list for duplicates. Both kinds skip any link whose text
            // contains ".gif" or ".jpg" anywhere.
            Vector linksfromDoc = HTMLUtils.getAllFrameLinks(docContent);
            Vector vlinksfromDoc = HTMLUtils.getAllNormLinks(docContent);
            Vector thisNodesLinks = new Vector();

            String temps = "";
            Enumeration en = linksfromDoc.elements();
            while ( en.hasMoreElements() )
            {
              temps = en.nextElement().toString();
              temps = HTMLUtils.toSystemPath(temps);
              if ( ( temps.indexOf(".gif") == -1 ) &&
                   ( temps.indexOf(".jpg") == -1 ) )
                thisNodesLinks.addElement(temps);
            }

            temps = "";
            Enumeration vn = vlinksfromDoc.elements();
            while ( vn.hasMoreElements() )
            {
              temps = vn.nextElement().toString();
              temps = HTMLUtils.toSystemPath(temps);

              if ( ( thisNodesLinks.indexOf(temps) == -1 ) &&
                   ( temps.indexOf(".gif") == -1 ) &&
                   ( temps.indexOf(".jpg") == -1 ) )
                thisNodesLinks.addElement(temps);
            }

            // With no usable links, the leaf gains no children and the status explains why.
            if ( thisNodesLinks.size() <= 0 )
            {
              Toolkit toolkit = Toolkit.getDefaultToolkit();
              toolkit.beep();
              txtStatus.setText("There are no links in this document.");
              return;
            }

            // ancestorParentBase becomes the leaf's own directory and currentParentBase the one
            // above it; "C:\site\pages\news.html" gives "C:\site\pages" and "C:\site".
            String ancestorParentBase = "";
            String currentParentBase = "";

            DefaultMutableTreeNode branchNode = new DefaultMutableTreeNode("");

            // when we get here, we need to add more nodes to the tree
            if ( nodetn.indexOf(separator) >= 0 )
              ancestorParentBase = nodetn.substring(0, nodetn.lastIndexOf(separator) );

            if ( ancestorParentBase.indexOf(separator) >= 0 )
              currentParentBase = ancestorParentBase.substring(0, ancestorParentBase.lastIndexOf(separator) );

            for (int m=0;m<thisNodesLinks.size();m++)
            {
              DefaultMutableTreeNode newNode1;

              // Resolution mirrors the constructor. Links containing "..\" go under
              // currentParentBase, http: links go through HTMLUtils.toHTMLPath, and ".\" and plain
              // links go under ancestorParentBase.
              if (thisNodesLinks.elementAt(m).toString().indexOf(parentDir) >= 0 )
              {
                newNode1 = new DefaultMutableTreeNode(new StringBuffer(currentParentBase)
                                        .append(separator)
                                        .append(thisNodesLinks.elementAt(m).toString().substring(3))
                                        .toString() );
              }
              else if ( thisNodesLinks.elementAt(m).toString().indexOf(curDir) >= 0 )
              {
                newNode1 = new DefaultMutableTreeNode(new StringBuffer(ancestorParentBase)
                                         .append(separator)
                                         .append(thisNodesLinks.elementAt(m).toString().substring(2))
                                         .toString() );
              }
              else if ( thisNodesLinks.elementAt(m).toString().indexOf("http:") >= 0 )
                newNode1 = new DefaultMutableTreeNode( HTMLUtils.toHTMLPath( thisNodesLinks.elementAt(m).toString() ) );
              else
                newNode1 = new DefaultMutableTreeNode(new StringBuffer(ancestorParentBase)
                                        .append(separator)
                                        .append(thisNodesLinks.elementAt(m).toString() )
                                        .toString() );

              // Children go straight onto the selected node, which then stops being a leaf, so
              // selecting it again is ignored; the new paths are not added to calculatedArray.
              tn.add(newNode1);

              // Cleared on each added link so that a message from an earlier refusal does not
              // linger.
              txtStatus.setText("");
            }

            return;

          } // end if the file exists...
          else
          {
            // Text containing a colon and two file separators (toSystemPath's "://") or a '#' anchor
            // is treated as non-local; any other path reaching here is reported as a missing file.
            if ((tempNode.indexOf(":" + separator + separator) >= 0) || (tempNode.indexOf("#") >= 0 ))
            {
              Toolkit toolkit = Toolkit.getDefaultToolkit();
              toolkit.beep();
              txtStatus.setText("This link doesn't represent a local file.");
              return;
            }
            else
            {
              Toolkit toolkit = Toolkit.getDefaultToolkit();
              toolkit.beep();
              txtStatus.setText("Warning: check link, file doesn't exist!");
              return;
            }
          }
        }
      }
    });

    // Root handles and expanding row 0 show the top-level links as soon as the dialog opens.
    tree.setShowsRootHandles(true);
    tree.expandRow(0);

    DefaultTreeCellRenderer renderer =
                        (DefaultTreeCellRenderer)tree.getCellRenderer();
    // Unselected rows draw white on blue to match the tree background, and selected rows draw
    // black on grey.
    renderer.setBackgroundNonSelectionColor(Color.blue);
    renderer.setBackgroundSelectionColor(Color.gray);
    renderer.setTextSelectionColor(Color.black);
    renderer.setTextNonSelectionColor(Color.white);
    tree.setBackground(Color.blue);

    setResizable(false);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    Container treeHolder = new JPanel();
    treeHolder.setLayout( new BoxLayout(treeHolder,BoxLayout.X_AXIS));
    treeHolder.add(Box.createRigidArea(new Dimension(15,0)));
    JScrollPane scPane = new JScrollPane();
    Border raisedbev  = BorderFactory.createRaisedBevelBorder();
    Border loweredbev = BorderFactory.createLoweredBevelBorder();
    Border compound   = BorderFactory.createCompoundBorder(raisedbev, loweredbev);
    scPane.setBorder(compound);
    scPane.getViewport().add(tree);
    treeHolder.add(scPane);
    treeHolder.add(Box.createRigidArea(new Dimension(15,0)));

    Container messanger = new JPanel();
    messanger.add(new JLabel("Status:  "));
    txtStatus.setEditable(false);
    txtStatus.setBackground(Color.black);
    txtStatus.setForeground(Color.green);
    messanger.add(txtStatus);

    Container buttoner = new JPanel();
    buttoner.setLayout( new BoxLayout(buttoner,BoxLayout.X_AXIS));
    JButton closeButton = new JButton("OK");
    closeButton.setMnemonic('o');
    closeButton.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e)
        {
          dispose();
        }
      }
    );
    closeButton.setAlignmentX(0.5f);
    buttoner.add(closeButton);

    JPanel mainHolder = new JPanel();
    mainHolder.setBorder( BorderFactory.createRaisedBevelBorder() );
    mainHolder.setLayout( new BoxLayout( mainHolder, BoxLayout.Y_AXIS ) );
    mainHolder.add( Box.createRigidArea( new Dimension( 0, 30) ) );
    mainHolder.add(treeHolder);
    mainHolder.add( Box.createRigidArea( new Dimension( 0, 20) ) );
    mainHolder.add(messanger);
    mainHolder.add( Box.createRigidArea( new Dimension( 0, 20) ) );
    mainHolder.add(buttoner);
    mainHolder.add( Box.createRigidArea( new Dimension( 0, 20) ) );
    getContentPane().add(mainHolder);

    // The dialog takes three quarters of each screen dimension and is centred; a 1920 by 1080
    // screen gives 1440 by 810 at (240, 135).
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension d = tk.getScreenSize();
    setSize(d.width * 75 / 100, d.height * 75 / 100);
    Dimension dd2 = getSize();
    setLocation( (d.width - dd2.width)/2, (d.height - dd2.height)/2);

    // The two-argument JDialog constructor creates a non-modal dialog, so show returns at once and
    // constructing this object is enough to display it.
    show();

    validate();
  }
}
