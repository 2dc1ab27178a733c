/*
 * Downloads a replacement desktrade.jar from the configured address, swaps it into the working
 * directory and relaunches it, all from a small Swing window. The constructor builds a
 * fixed-layout frame whose New Features, Start and Cancel buttons respond the same way to clicks
 * and to the Enter key. Start and Cancel each run on a new thread, so the blocking download, file
 * moves and process waits stay off the event thread. doStartDownload calls downloadZip, reads the
 * blnsuccessDownload flag it sets, renames the current jar to desktrade_old.jar and the new one
 * into its place, then starts it and exits. main must load SDataStore from its two arguments
 * before the frame is built, because the constructor and the download read those values.
 */
package core;

import com.garralia.PIBBrowser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

 /**
  * Acts as the listener for its own three buttons, so every action is dispatched by comparing the
  * event source against the button fields.
  */
 class PIBAutoUpgrade extends JFrame implements ActionListener,KeyListener{

	    private JProgressBar  jpbr = null;
	    private JButton jbtnNewFeatures = null;
	    private JButton jbtnStart = null;
	    private JButton jbtnCancel = null;
	    public JLabel jlblBanner = null;
	    private JLabel  jlblMessage = null;
	    private JLabel  jlblFileSize = null;
	    public JPanel jpnlMain = null;
	        
	    /**
	     * Written by downloadZip and read right afterwards by doStartDownload on the same worker
	     * thread. It is true only when the byte-count checks pass.
	     */
	    private boolean blnsuccessDownload = false;
	    
	    /**
	     * Each press replaces the stored thread with a new one, and any earlier thread keeps
	     * running.
	     */
	    Thread startThread=null;
	    Thread cancelThread=null;

	   public PIBAutoUpgrade(){
	  
		 
        this.setTitle("Installing Northwind Trader                                                                 Creating A World of Smart Investors");
        this.setSize(648,500);
        
	    jpnlMain = new JPanel();
	    jpnlMain.setOpaque(true);
	    jpnlMain.setBackground(Color.white);
	    
	    try{
		    this.setIconImage(Toolkit.getDefaultToolkit().getImage(PIBAutoUpgrade.class.getResource("iba.png")));
	      } catch (Exception exg) {}	 
	     
	    // With a null layout, every component below is placed by setBounds in pixel coordinates
	    // inside the 648x500 panel.
	    jpnlMain.setLayout(null);
	    jpnlMain.setPreferredSize(new Dimension(648,500)); 
	    
	    this.getContentPane().add(jpnlMain);
	   
	    jlblMessage = new JLabel("<HTML><BODY ><FONT SIZE=3><H4>Downloading Northwind Trader</FONT></BODY></HTML>");
	    jlblMessage.setBounds(36,400,200,25);
   	    jpnlMain.add(jlblMessage);
   	    
   	    // Integer division truncates. For example, 2,500,000 bytes shows as 2441 kb, and anything
   	    // under 1024 bytes shows as 0.
   	    int fileSize = SDataStore.ifileSize/1024;
   	    jlblFileSize = new JLabel("<HTML><BODY ><FONT SIZE=3><H4>Total File Size : "+fileSize+" kb</FONT></BODY></HTML>");
   	    jlblFileSize.setBounds(465,400,150,25);
   	    jpnlMain.add(jlblFileSize);
   	    
	    jlblBanner = new JLabel();
	    jlblBanner.setPreferredSize(new Dimension(648,400)); 
	    jlblBanner.setOpaque(true);
	    jlblBanner.setBackground(new Color(0,94,48)); 
	    jlblBanner.setBounds(0,0,648,400);
	    jpnlMain.add(jlblBanner);
	    
	    jpbr =  new JProgressBar();
	    jpbr.setMinimum(0);
	    jpbr.setValue(0);
	    jpbr.setStringPainted(true);
	    jpbr.setBackground(Color.lightGray);
	    jpbr.setForeground(new Color(0,94,48)); 
	    jpbr.setBounds(36,430,575,20);
	    jpnlMain.add(jpbr);
	    
	    jbtnNewFeatures = new JButton("New Features");   
	    jbtnNewFeatures.setOpaque(true);
	    jbtnNewFeatures.setForeground(Color.black);
	    jbtnNewFeatures.setBorder(BorderFactory.createLineBorder(new Color(0,0,0), 1));
	    jbtnNewFeatures.setBounds(150,465,100,20);
	    jpnlMain.add(jbtnNewFeatures);    
	    jbtnNewFeatures.addActionListener(this);
	    jbtnNewFeatures.addKeyListener(this);
	    
	    jbtnStart = new JButton("Start Download");   
	    jbtnStart.setOpaque(true);
	    jbtnStart.setForeground(Color.black);
	    jbtnStart.setBorder(BorderFactory.createLineBorder(new Color(0,0,0), 1));
	    jbtnStart.setBounds(275,465,100,20);
	    jpnlMain.add(jbtnStart);    
	    jbtnStart.addActionListener(this);
	    jbtnStart.addKeyListener(this);
	    
	    jbtnCancel = new JButton("Cancel");   
	    jbtnCancel.setOpaque(true);
	    jbtnCancel.setForeground(Color.black);
	    jbtnCancel.setBorder(BorderFactory.createLineBorder(new Color(0,0,0), 1));
	    jbtnCancel.setBounds(400,465,100,20);
	    jpnlMain.add(jbtnCancel);    
	    jbtnCancel.addActionListener(this);
	    jbtnCancel.addKeyListener(this);   
	    
	    this.setResizable(false);
        this.getToolkit().getScreenSize();  
        this.setLocation(200,100);    
        // Exceptions from initBrowse are swallowed so the window still opens.
        try{
          PIBBrowser.initBrowse();
        }catch(Exception e){}
        new ImageMoveThread();
	  }

	@Override
	public void actionPerformed(ActionEvent event) {
		 
		 // Builds the address from the configured base plus the version taken from the second
		 // program argument. Errors are ignored.
		 if(event.getSource() == jbtnNewFeatures) {
			 try{
			  PIBBrowser.browseUrl(SDataStore.newFeatureFileURL+SDataStore.sVersion); 
		      }catch(Exception e){}
		  }
		  
		  if(event.getSource() == jbtnStart) {
			  // Runs on its own thread because downloadZip blocks on network input and sleeps. On
			  // the event thread it would freeze the progress bar and the buttons.
			  startThread = new Thread(new Runnable(){     
	            	@Override
					public void run(){  				     
				     doStartDownload();                            
	                }            
				}); 
			   	        
			  startThread.start();
		     
		  }
		  
		  if(event.getSource() == jbtnCancel) {
			  // Does not interrupt a running download. doCancelDownload ends the whole JVM
			  // instead.
			  cancelThread = new Thread(new Runnable(){     
	            	@Override
					public void run(){  				     
	            	doCancelDownload();      
	                }            
				}); 
		     cancelThread.start(); 		     
		  }
		 
	}

	@Override
	public void keyReleased(KeyEvent event) {		
	}

	@Override
	public void keyTyped(KeyEvent event) {		
	}

	@Override
	public void keyPressed(KeyEvent event) {
		 
		// Enter on a focused button repeats the click actions, so any change to actionPerformed
		// has to be copied here.
		if(event.getKeyCode() == KeyEvent.VK_ENTER) {
		  if(event.getSource() == jbtnNewFeatures) {
			 try{
			  PIBBrowser.browseUrl(SDataStore.newFeatureFileURL+SDataStore.sVersion); 
		      }catch(Exception e){}
		  }
		  
		  if(event.getSource() == jbtnStart) {
			  startThread = new Thread(new Runnable(){     
	            	@Override
					public void run(){  				     
				     doStartDownload();                            
	                }            
				}); 
			   	        
			  startThread.start();
		     
		  }
		  
		  if(event.getSource() == jbtnCancel) {
			  cancelThread = new Thread(new Runnable(){     
	            	@Override
					public void run(){  				     
	            	doCancelDownload();      
	                }            
				}); 
		     cancelThread.start(); 		     
		  }		 
	}	
  }

	 //Method to start the downloading.       	
   public void downloadZip(String outfile){		 
     try{	 
    	URL url = new URL(SDataStore.jarfileURL);
        URLConnection conn = url.openConnection();        
        // The value is -1 when the server sends no length, and then only the non-empty check below
        // applies.
        int contentLength = conn.getContentLength();
        long total = 0;
        try (DataInputStream dis = new DataInputStream(conn.getInputStream());
             OutputStream osWAR = new FileOutputStream(outfile)) {
        // The buffer is sized to the expected total from SDataStore. If that size is 0, read
        // returns 0, the loop ends at once and the total-0 check fails the download.
        byte[] buffer = new byte[SDataStore.ifileSize];
        int length;  
        // The loop stops when read returns -1 at end of stream. Try-with-resources closes both
        // streams before the size is checked.
        while ((length = dis.read(buffer)) > 0) {
                    osWAR.write(buffer, 0, length);
                    osWAR.flush();
                    total += length;
        }        
        }
        // Example: the header says 1000 bytes but 900 arrive, so the throw lands in the catch
        // below and the flag stays false.
        if (total == 0 || (contentLength > 0 && total != contentLength))
            throw new IOException("Incomplete download");
		 
		 blnsuccessDownload  = true;			 
		 // The animation starts only after the file is fully written and does not track bytes.
		 // Each even i is raised by half, so the bar shows 0, 1, 3, 6, 7, 12, 13, 21, 22, 33, 34,
		 // 51, 52, 78, 79 and then 120. The progress model clamps 120 to its maximum of 100, and
		 // the loop ends at 121.
		 for(int i=0;i<=100;i++){
		        if(i%2 == 0)
		        	i=(i+i/2);	      
		        jpbr.setValue(i);
		        Thread.sleep(SDataStore.psleeptime);
		 }
		 
		 
		 
	  }catch(Exception e){	  
		  // Any exception, including one partway through writing, reports failure and may leave a
		  // partial temp file behind.
		  blnsuccessDownload = false; 
	  }		 	 
		        
   }
	
	private void doStartDownload() {	
		
		// The button is disabled on the worker thread, so a second press made before this line
		// runs can still start another download.
		jbtnStart.setEnabled(false);					
		// The relative name puts the temp jar in the process's working directory, which is where
		// the renames below look for it.
		downloadZip("desktrade_temp.jar");		 
		 String  osName = System.getProperty("os.name");
		 Process process = null;
        		 
	     if(blnsuccessDownload){	    	 
	        
	    		try{
	    			    // Deletes any backup left by an earlier upgrade so that renaming the
	    			    // current jar to that name can succeed.
	    			    File dir = new File(".");
	    			    File[] files = dir.listFiles();
							
								for(int i=0; i<files.length;i++){                       	
			                		if(files[i].getName().equalsIgnoreCase("desktrade_old.jar"))
			                			files[i].delete();
								}
							
	    		}catch(Exception e){}
	    	    
	    	// Windows goes through cmd.exe because rename is a shell built-in, while the other
	    	// branches call mv directly. Every branch first moves the current jar to the backup
	    	// name, which frees desktrade.jar for the downloaded file.
	    	if(osName.startsWith("Windows")){		
				try{process=null;
		         	 process  = Runtime.getRuntime().exec("cmd.exe /c rename  desktrade.jar desktrade_old.jar");  
		         	 int stageChk  = 0;
		         	 // waitFor returns the command's exit code. On a nonzero code the loop sleeps
		         	 // one second and checks again, giving up once stageChk reaches 6. A failure
		         	 // is caught later by the file-existence checks.
		         	 while(process.waitFor() !=0){
		         		 Thread.sleep(1000);
		         		stageChk++;
	                	if(stageChk>5)	            			
	              			 break;
		         	  } 
		         	process=null;
		         		 
	         	 }catch(Exception ex){}
				 
				 try{process=null;
		         	 process  = Runtime.getRuntime().exec("cmd.exe /c rename  desktrade_temp.jar desktrade.jar");  
		         	 int stageChk  = 0;
		         	 while(process.waitFor() !=0){
		         		 Thread.sleep(1000);
		         		stageChk++;
	                	if(stageChk>5)	            			
	              			 break;
		         	  }
		         	process=null;
		         		 
	         	 }catch(Exception ex){}
				
	  	}else if(osName.startsWith("Mac")){		
			try{process=null;
	         	 process  = Runtime.getRuntime().exec(" mv desktrade.jar desktrade_old.jar");  
	         	 int stageChk  = 0;
	         	 while(process.waitFor() !=0){
	         		 Thread.sleep(1000);
	         		stageChk++;
                	if(stageChk>5)	            			
              			 break;
	         	  }  
	         	process=null;
	         		 
         	 }catch(Exception ex){}
			 
			 try{process=null;
	         	 process  = Runtime.getRuntime().exec(" mv desktrade_temp.jar desktrade.jar");  
	         	 int stageChk  = 0;
	         	 while(process.waitFor() !=0){
	         		 Thread.sleep(1000);
	         		stageChk++;
                	if(stageChk>5)	            			
              			 break;
	         	  }
	         	process=null;
	         		 
         	 }catch(Exception ex){}
			
	  	}else if(osName.startsWith("Linux")){		
			 try{process=null;
	         	 process  = Runtime.getRuntime().exec("mv  desktrade.jar desktrade_old.jar");  
	         	 int stageChk  = 0;
	         	 while(process.waitFor() !=0){
	         		 Thread.sleep(1000);
	         		stageChk++;
                	if(stageChk>5)	            			
              			 break;
	         	  }  
	         	process=null;
	         		 
         	 }catch(Exception ex){}		
	         	 
			 try{process=null;
	         	 process  = Runtime.getRuntime().exec("mv  desktrade_temp.jar desktrade.jar");  
	         	 int stageChk  = 0;
	         	 while(process.waitFor() !=0){
	         		 Thread.sleep(1000);
	         		stageChk++;
                	if(stageChk>5)	            			
              			 break;
	         	  }
	         	process=null;
	         		 
         	 }catch(Exception ex){}		
			
		 }else{
			 try{process=null;
	         	 process  = Runtime.getRuntime().exec("mv  desktrade.jar desktrade_old.jar");  
	         	 int stageChk  = 0;
	         	 while(process.waitFor() !=0){
	         		 Thread.sleep(1000);
	         		stageChk++;
                	if(stageChk>5)	            			
              			 break;
	         	  }  
	         	process=null;
	         		 
         	 }catch(Exception ex){}
			 
			 try{
	         	 process  = Runtime.getRuntime().exec("mv  desktrade_temp.jar desktrade.jar");  
	         	 int stageChk  = 0;
	         	 while(process.waitFor() !=0){
	         		 Thread.sleep(1000);
	         		stageChk++;
                	if(stageChk>5)	            			
              			 break;
	         	  }
	         	process=null;
	         		 
         	 }catch(Exception ex){}	
		 }
		 
		
				 
             // If no desktrade.jar exists after the moves, the backup is renamed back so there is
             // still a version to launch.
             if(!new File("desktrade.jar").exists())
                 new File("desktrade_old.jar").renameTo(new File("desktrade.jar"));
             // A temp jar that still exists means the second rename did not happen, so the old
             // version is the one that will start.
             if(new File("desktrade_temp.jar").exists())
                 JOptionPane.showMessageDialog(jpnlMain,"The upgrade could not be installed. The current version will be started.");
             Runtime runtime =null;
          try{    
    	      runtime = Runtime.getRuntime();    	      
			  // Starts a separate JVM on the installed jar. The finally block then exits this one
			  // whether or not the launch threw.
			  if(osName.startsWith("Windows"))
				  runtime.exec("cmd.exe /c java  -jar desktrade.jar");
			  else
				  runtime.exec("java  -jar desktrade.jar"); 
		
			  }catch(Exception exdo){}
    		  finally{      			  
          		runtime.exit(0);        		
	    	   }      
         }else{
        	 // On the failure path the existing desktrade.jar is launched unchanged, and the JVM
        	 // exits afterwards.
        	 JOptionPane.showMessageDialog(jpnlMain,"Due to Some Technical issue Download could't Completed !!!");
        	 try{
        		 if(osName.startsWith("Windows"))
        			 Runtime.getRuntime().exec("cmd.exe /c java  -jar desktrade.jar");  
        		 else
        			 Runtime.getRuntime().exec("java  -jar desktrade.jar");  
        	 }catch(Exception e){}
			  finally{      			  
        		System.exit(0);        		
	    	   }		
         }     
    		  
	}

	private void doCancelDownload() {        
		try{		    	
			// Deletes the temp jar from the working directory, then exits in finally whether or
			// not the deletion worked. A download still running on another thread ends with the
			// JVM.
			blnsuccessDownload = false;    	
			 File dir = new File(".");
			 File[] files = dir.listFiles();
				for(int i=0; i<files.length;i++){                       	
                		if(files[i].getName().equalsIgnoreCase("desktrade_temp.jar"))
                			files[i].delete();
				}
		}catch(Exception ex){}
		finally{
        	 System.exit(0);
          } 
   }
	
	public static void main(String[] args) {
		String xmlFileData = null;
		try{
			// Two arguments are required: args[0] goes to readXmlFile and args[1] becomes the
			// version. A missing argument throws, which is caught to show a message and exit.
			xmlFileData = args[0];
			SDataStore.sVersion=args[1];
		}catch(Exception e){
			JOptionPane.showMessageDialog(null,"The requested file not found. Please  try  again  later.");  
			System.exit(0);			
		}
		SDataStore.readXmlFile(xmlFileData);
		// readXmlFile has to run first, because the constructor reads ifileSize when it builds the
		// size label.
		SDataStore.upgradeFrame=new PIBAutoUpgrade();
		SDataStore.upgradeFrame.setVisible(true);
		SDataStore.upgradeFrame.pack();		
		// Closing the window ends the JVM without deleting desktrade_temp.jar, which Cancel would
		// do.
		SDataStore.upgradeFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}
}
