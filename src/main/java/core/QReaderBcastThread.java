/*
 * Consumes string messages from SDataStore.dataQueue on its own thread while SDataStore.running
 * stays true, sleeping 100 ms whenever the queue is empty. The numeric code before the first '^'
 * selects the handling, and codes outside the case list are dropped. For 37208, 37201, 37200,
 * 37207 and 372000, each message is recorded in SDataStore.nameIndex under a key built from
 * broker, client and code, and only the first message for a key goes on. Every other listed code
 * goes on directly, which means handing the message to a thread taken from SDataStore.threadPool.
 */
package core;

import text.StringDecoder;

import java.util.StringTokenizer;
import java.util.Vector;

public class QReaderBcastThread extends Thread{
  private String message;
  private String code;

  /**
   * Starts itself, so creating the object is enough to begin draining the queue.
   */
  public QReaderBcastThread(){
    super(StringDecoder.decode(4824) );
    start();
  }

 public void run() {
    while(SDataStore.running){
      try {
        if(SDataStore.dataQueue.size() != 0) {
          message = (String)SDataStore.dataQueue.removeFirst();

          // An empty message is skipped without sleeping, so the loop goes straight back to the
          // queue.
          if(message.equals("")) continue;

          // For a message starting "37208^" the code is "37208". A message with no '^' makes
          // substring throw, and the outer catch logs it before the loop moves on.
          code = message.substring(0, message.indexOf((int)'^'));
          switch (Integer.valueOf(code)) {
            case 72000:
            case 372000:
            case 37208:
            case 37201:
            case 37200:
            case 37207:
            case 6501:
            case 47200:
            case 27200:
            case 6521:
            case 27206:
            case 7208:
            case 37211:
            case 37210:
            case 47208:
            case 27208:
            case 47202:
            case 27202:
            case 47213:
            case 7200:
            case 7201:
            case 7206:
            case 7209:
            case 7207:
            case 17208:
            case 17200:
            case 17201:
            case 17202:
            case 86511:
            case 86521:
            case 87208:
            case 6584:
            case 6583:
            case 6511:
            case 46511:
            case 46521:
            case 46522:
            case 46531:
            case 46571:
            case 87200:
            case 87202:
            case 172000:
            case 472000:
            case 872000:


           {
            try{
                boolean newNameInIndex=false;
                if(Integer.valueOf(code)==37208||Integer.valueOf(code)==37201||Integer.valueOf(code)==37200|| Integer.valueOf(code)==37207 || Integer.valueOf(code) ==372000){
                  st=new StringTokenizer(message,StringDecoder.decode(4400));
                  // Skips the code token, and the next two tokens are broker and client code. Too
                  // few tokens throw into the inner catch, so the message is neither recorded nor
                  // dispatched.
                  st.nextToken();
                  broker=st.nextToken();
                  clientCode=st.nextToken();
                  sno=null;
                  qKey=null;

                  qKey=new StringBuffer(20);

                  qKey.append(broker);
                  qKey.append(StringDecoder.decode(4402));

                  qKey.append(clientCode);
                  qKey.append(StringDecoder.decode(4402));
                  qKey.append(Integer.valueOf(code));

                  // used to check if a message with this key was already seen.
                  // Every message is added to the key's auditTrail, but only the
                  // first one for a key is sent to the user.
                  auditTrailVector=(Vector)SDataStore.nameIndex.get(qKey.toString());
                  // A missing entry means this is the first message seen for the key, and only
                  // then is dispatch allowed.
                  if(auditTrailVector==null){  // if key doesn't exist, then create the auditTrailVector


                    auditTrailVector=new Vector();
                    SDataStore.nameIndex.put(qKey.toString(),auditTrailVector);// create this new qKey and put it in registry
                    newNameInIndex = true;
                  }
                  // Duplicates are still appended, so the Vector keeps every message for the key
                  // in arrival order.
                  auditTrailVector.add(message);// append to the auditTrail
                  qKey=null;
                }
                else newNameInIndex = true;

                if(newNameInIndex){
                 Thread handlerThread=SDataStore.threadPool.acquire();
                 SDataStore.threadPool.dispatch("",handlerThread,message,0,22);

                }

            }catch(Exception e){
              SDataStore.logger.logError(StringDecoder.decode(4404), e);
            }
          }
          }
        }else sleep(100);
        message=null;
        code=null;
      }catch (Exception e) {
        message = null;
        code =null;
        SDataStore.logger.logError(StringDecoder.decode(4404), e);
      }
    }
  }

 private String clientCode;
 private String broker;
 private String sno;
 private StringBuffer qKey;
 private Vector auditTrailVector;
 private StringTokenizer st;
}
