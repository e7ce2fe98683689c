/*
 * Reports a COBOL I/O error that belongs to no real file. get passes the code to
 * CobolIOException.get with a private DataStream, catches any CobolIOException thrown, and
 * rethrows it wrapped together with efs as the transaction status.
 */
package com.veltera.io;

import com.veltera.logger.Logger;

public class TransactionException extends CobolIOException{

    private String transStatus;

    public static void get(int type,String efs,int op) {
        try{
            CobolIOException.get(type,efs,new DummyDataStream(),op);
        }catch(CobolIOException ex){
            throw new TransactionException(ex,efs);
        }
    }
    
    public TransactionException(CobolIOException cioe,String efs) {
        super(cioe);
        transStatus=efs;
    }
    
    /**
     * Normalizes the status to two characters: empty gives "00", "5" gives "05", and "9A1" keeps
     * its last two, "A1".
     */
    public String getTransactionStatus(){
        switch(transStatus.length()){
            case 0:
                return "00";
            case 1:
                return "0"+transStatus;
            case 2:
                return transStatus;
            default:
                return transStatus.substring(transStatus.length()-2,transStatus.length());
        }
    }
    
    /**
     * Holds only the status strings that the setters store and the getters return; it drops the
     * last exception, and its logger is null.
     */
    private static class DummyDataStream implements DataStream{
        private String fs="00";
        private String extFs="00";
        private String statusMsg="";
        
        public void setFileStatus(String f){
            fs=f;
        }
        
        public String getFileStatus(){
            return fs;
        }
        
        public void setExtendedStatus(String f){
            extFs=f;
        }
        
        public String getExtendedStatus(){
            return extFs;
        }
        
        public void setStatusMessage(String f){
            statusMsg=f;
        }
        
        public String getStatusMessage(){
            return statusMsg;
        }
        
        public void setLastException(CobolIOException ex){
        }
        
        public CobolIOException getLastException(){
            return null;
        }
        
        public String getLogicName(){
            return "Transaction";
        }
        
        public String getOsPath(){
            return "";
        }
        
        public Logger getLogger(){
            return null;
        }
        
        public void finalize(){
        }
    }
}
