/*
 * Runs the ArchiveStockData call without blocking the caller. The public method packs the
 * arguments and handler into an ArchiveStockDataRequest and calls executeAsync. That request sends
 * the same call as StockDataService, sending the StockData as "salesdataObj", and stores the
 * parsed StockOutCome in __result. Callers subclass ArchiveStockDataResultHandler and override
 * onResult to receive it.
 */
package wsclient;

import com.neurospeech.wsclient.ResultHandler;
import com.neurospeech.wsclient.ServiceRequest;
import com.neurospeech.wsclient.Soap12WebService;
import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.WSHelper;

import org.w3c.dom.Element;

public class StockDataServiceAsync extends Soap12WebService{

    public StockDataServiceAsync(){
        setUrl("/StockDataService.asmx");
    }

    /**
     * Returns as soon as the request is started, so the outcome arrives only through the handler.
     */
    public void ArchiveStockData( String user, String password, StockData salesdataObj, ArchiveStockDataResultHandler handler ){
        ArchiveStockDataRequest r = new ArchiveStockDataRequest( user, password, salesdataObj, handler );
        r.executeAsync();
    }

    /**
     * This is a non-static inner class, so the SOAP helper calls run on the enclosing service
     * instance and use its configured URL.
     */
    class ArchiveStockDataRequest extends ServiceRequest{
        String user;
        String password;
        StockData salesdataObj;
        ArchiveStockDataRequest( String user, String password, StockData salesdataObj, ArchiveStockDataResultHandler handler ){
            super(handler);
            this.user = user;
            this.password = password;
            this.salesdataObj = salesdataObj;
        }
        public void executeRequest() throws Exception{
            SoapRequest req = buildSoapRequest( "ArchiveStockData" , "http://tempuri.org/","http://tempuri.org/ArchiveStockData" , null );
            Element request =  req.method ;
            addParameter( request, "user", user);
            addParameter( request, "password", password);
            WSHelper.addChildNode(request, "salesdataObj", null, salesdataObj );
            SoapResponse sr = getSoapResponse(req);
            Element response = (Element) sr.body.getFirstChild().getFirstChild();
            this.__result = StockOutCome.loadFrom(response);
        }
    }


    /**
     * Creating this public inner class needs an enclosing StockDataServiceAsync instance.
     * onServiceResult is final and casts __result to StockOutCome, so subclasses override only the
     * empty onResult.
     */
    public class ArchiveStockDataResultHandler extends ResultHandler{
        protected final void onServiceResult(){
            onResult((StockOutCome)this.__result);
        }
        protected void onResult( StockOutCome result ){
            
        }
    }


}
