package core;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

 class ImageMoveThread extends Thread{

	    private Hashtable htImages = new Hashtable();

	    public ImageMoveThread(){
	    	this.setDaemon(true);
	    	this.start();
	    }

	    //Shows the images of the XML file in turn on the banner of the upgrade window.
	    public void run(){
	    	int iImage = 0;
	    	while(SDataStore.vImageMoveLink.size() > 0){
	    		long lSleep = 100;
	    		if(SDataStore.upgradeFrame != null){
	    			String sLink = (String)SDataStore.vImageMoveLink.elementAt(iImage % SDataStore.vImageMoveLink.size());
	    			try{
	    				ImageIcon icon = (ImageIcon)htImages.get(sLink);
	    				if(icon == null){
	    					icon = new ImageIcon(new URL(sLink));
	    					htImages.put(sLink, icon);
	    				}
	    				SDataStore.upgradeFrame.jlblBanner.setIcon(icon);
	    			}catch(Exception e){}
	    			iImage++;
	    			lSleep = SDataStore.imgsleeptime;
	    		}
	    		try{
	    			Thread.sleep(lSleep);
	    		}catch(InterruptedException ie){
	    			return;
	    		}
	    	}
	    }
}
