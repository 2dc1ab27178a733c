package core;

import java.awt.Component;
import java.awt.Container;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * Focus follows the order of the components array instead of the layout, skips disabled entries
 * and wraps at both ends.
 */
public class CustomFocusTraversalPolicy extends LayoutFocusTraversalPolicy 
{
	private Component[] components = null;
		
	public CustomFocusTraversalPolicy(Component[] components) 
	{
	
		this.components = components;
		
	}
	
	
    /**
     * The loop stops before the last entry, so focus leaving the last entry falls through to
     * components[0]. With fewer than two entries the layout order is used.
     */
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
    {
          boolean isFound = false;
          
          // Skip the last component
          for(int i=0; i< components.length-1; i++)
          {
                 
				boolean enabled = false; 			
				if(components[i].equals(aComponent))
				{
					int indx = i;
					// Precondition: at least one entry must be enabled, or this loop does not end.
					do
					{
						indx++;
						 if(indx>components.length-1)
							 indx = 0;
					}while(!components[indx].isEnabled());						
					
					return components[indx];
				}
				else
				{
					isFound = true;
				}
                                 
          }
          
          if(isFound)
          {
                 int indx = 0;
                 while(indx < components.length-1 && !components[indx].isEnabled())
                        indx++;
                 return components[indx];
          }
          
		  return super.getComponentAfter(focusCycleRoot, aComponent);
	}        
    
    
    /**
     * Mirror of getComponentAfter. Every entry is matched, and the index wraps from 0 to
     * the last entry.
     */
    public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
    {
          boolean isFound = false;
          
          // Start at the first component
          for(int i=0; i< components.length; i++)
          {
                 
                 if(components[i].equals(aComponent))
                 {
						boolean enabled = false; 			
                		int indx = i;
        				do
        				{
        					indx--;
        					if(indx<0)
        					{
        						indx = components.length - 1;
        					}	
        				}while(!components[indx].isEnabled());	
        				
                        return components[indx];
                 }
                 else
                 {
                        isFound = true;
                 }
                                 
          }
          
          if(isFound)
          {
                 return components[0];
          }
          
          return super.getComponentBefore(focusCycleRoot, aComponent);
    }     
   
	
	
	
}
