package core;

import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SDataStore {
	     protected  static PIBAutoUpgrade mainFrame=null;
	     protected  static Vector  vImageMoveLink = new Vector();
	     protected  static int ifileSize =1970307;	
	     protected  static long imgsleeptime = 3000;    
	     protected  static long psleeptime = 200;    
	     protected  static String jarfileURL = "https://downloads.example:83/Pib/desktrade.jar";	
	     protected  static String newFeatureFileURL = "http://downloads.example:83/Pib/PIBFeature/PIBVersionFeature.jsp?version=";
	     protected  static String sVersion = "4.2";
	     
	    public static void  readXmlFile(String xmlPath) {		 
	       NodeList nodeList =null;		    
		   		
		    try {   		 	 
		    	 URL url = new URL(xmlPath);
		    	 URLConnection conn = url.openConnection();        
			     DataInputStream dis = new DataInputStream(conn.getInputStream());  
			     DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			     // keep the remote document from pulling in external entities
			     factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			     factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			     factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			     DocumentBuilder builder = factory.newDocumentBuilder();
			     InputSource inputSource = new InputSource(dis);	           		    	
				 Document  document = builder.parse(inputSource);
				 document.getDocumentElement().normalize();
				 
				 nodeList = document.getElementsByTagName("jarurl");
		         Node node = nodeList.item(0); 		     	 
		     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
		                  Element element = (Element)node;                               
		                  NodeList nlList= element.getElementsByTagName("desktradeurl");				                                         
		             		 Element nElement = (Element)nlList.item(0);         
		                   jarfileURL = nElement.getChildNodes().item(0).getNodeValue();                        
		             }				                        	 
		         
		             nodeList = document.getElementsByTagName("jarsize");
			         node = nodeList.item(0); 		     	 
			     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
			                  Element element = (Element)node;                               
			                  NodeList nlList= element.getElementsByTagName("desktradesize");				                                         
			                  Element nElement = (Element)nlList.item(0);         
			                  ifileSize = Integer.parseInt(nElement.getChildNodes().item(0).getNodeValue());  		                          
			             }				                        	    		         
		             
			             nodeList = document.getElementsByTagName("imagesleeptime");
				         node = nodeList.item(0); 		     	 
				     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
				                  Element element = (Element)node;                               
				                  NodeList nlList= element.getElementsByTagName("imgsleeptime");				                                         
				                  Element nElement = (Element)nlList.item(0);         
				                  imgsleeptime = Long.parseLong(nElement.getChildNodes().item(0).getNodeValue());  		                          
				             }			                        	  
		             
				             nodeList = document.getElementsByTagName("progreessleeptime");
					         node = nodeList.item(0); 		     	 
					     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
					                  Element element = (Element)node;                               
					                  NodeList nlList= element.getElementsByTagName("psleeptime");				                                         
					                  Element nElement = (Element)nlList.item(0);         
					                  psleeptime = Long.parseLong(nElement.getChildNodes().item(0).getNodeValue());  		                          
					             }			                        	 
					     
				             
				             nodeList = document.getElementsByTagName("newfeaturefileurl");
					         node = nodeList.item(0); 		     	 
					     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
					                  Element element = (Element)node;                               
					                  NodeList nlList= element.getElementsByTagName("jspurl");				                                         
					                  Element nElement = (Element)nlList.item(0);         
					                  newFeatureFileURL = nElement.getChildNodes().item(0).getNodeValue();  		                          
					             }
		                        	 		                        	
		                        	 
		         nodeList = document.getElementsByTagName("imageurl");
		         nodeReadData(nodeList.item(0));
		         node=null;
			     
		    }catch (Exception e) {
		        JOptionPane.showMessageDialog(null,"The requested file not found. Please  try  again  later.111"+nodeList);  
			    e.printStackTrace();
			    System.exit(0);
			    }  	    
	    	}     
	     
	     private static void nodeReadData(Node node){
	    		NodeList nodeList = null;
	    		Node localNode=null;
	    		Element element=null;
	    		NodeList nList=null;
	    		Element nElement=null;
	    		String nodeValue=null;    		
		    	element = (Element)node;
		        nodeList = element.getElementsByTagName("image");
		        int iNodeLength = nodeList.getLength();	        
		       for(int i=0 ; i < iNodeLength ; i++){
		    	      localNode = nodeList.item(i);
			          if(localNode.getNodeType() == Node.ELEMENT_NODE){
		        	  			                               
		        	            nList= ((Element)localNode).getElementsByTagName("url");
		            		    nElement = (Element)nList.item(0);		                        
		                        nodeValue = nElement.getChildNodes().item(0).getNodeValue().trim();       
		                        vImageMoveLink.add(nodeValue);		                        
		                        		  localNode=null;
		                }
		       }		       
	    	}
}
