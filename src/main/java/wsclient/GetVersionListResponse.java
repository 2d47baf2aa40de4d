/*
 * Holds a GetVersionList reply: a nested VersionServiceOutCome, a list of SVCVersionData entries
 * and a case count. loadFrom parses it from a response element, fillXML and toXMLElement write it
 * back, and the Parcelable members copy it through an Android Parcel. The list field starts as an
 * empty Vector. Both load and readFromParcel add into that existing Vector instead of replacing
 * it.
 */
package wsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetVersionListResponse extends WSObject implements Parcelable {
    
    private VersionServiceOutCome _GetVersionListResult;
    public VersionServiceOutCome getGetVersionListResult() {
        return _GetVersionListResult;
    }
    public void setGetVersionListResult(VersionServiceOutCome value) {
        _GetVersionListResult = value;
    }
    
    /**
     * Initialised here because load and readFromParcel fill this Vector in place. After
     * setreturnList(null), readFromParcel, or load with entries present, throws
     * NullPointerException.
     */
    private Vector<SVCVersionData> _returnList = new Vector<SVCVersionData>();
    public Vector<SVCVersionData> getreturnList() {
        return _returnList;
    }
    public void setreturnList(Vector<SVCVersionData> value) {
        _returnList = value;
    }
    
    private Integer _numCases;
    public Integer getnumCases() {
        return _numCases;
    }
    public void setnumCases(Integer value) {
        _numCases = value;
    }
    
    public static GetVersionListResponse loadFrom(Element root) throws Exception {
        GetVersionListResponse result;
        if(root==null) {
            result = null;
        } else {
            result = new GetVersionListResponse();
            result.load(root);
        }
        return result;
    }
    
    /**
     * loadFrom calls this only on a fresh object, so the list begins empty; calling it again on
     * the same object appends a second copy of the entries.
     */
    protected void load(Element root) throws Exception {
        setGetVersionListResult(VersionServiceOutCome.loadFrom(WSHelper.getElement(root,"GetVersionListResult")));
        {
            // A null list is skipped, leaving _returnList empty. Otherwise each node, in list
            // order, is cast to Element and appended. A non-element node throws
            // ClassCastException.
            NodeList list = WSHelper.getElementChildren(root,"returnList");
            if(list!=null)
                for(int i=0;i<list.getLength();i++) {
                    Element nc = (Element)list.item(i);
                    _returnList.addElement(SVCVersionData.loadFrom(nc));
                }
        }
        setnumCases(WSHelper.getInteger(root,"numCases",false));
        
    }
    
    public Element toXMLElement(Element root) {
        Element e = root.getOwnerDocument().createElement("GetVersionListResponse");
        fillXML(e);
        return e;
    }
    
    public void fillXML(Element e) {
        // The nested result and the list are each written only when non-null.
        if(_GetVersionListResult!=null)
            WSHelper.addChildNode(e,"GetVersionListResult",null,_GetVersionListResult);
        if(_returnList!=null)
            WSHelper.addChildArray(e,"returnList",null,_returnList);
        WSHelper.addChild(e, "numCases", String.valueOf(_numCases), false);
    }
    
    public static final Parcelable.Creator<GetVersionListResponse> CREATOR =new Parcelable.Creator<GetVersionListResponse>() {
        @Override
        public GetVersionListResponse createFromParcel(Parcel in) {
            GetVersionListResponse tmp = new GetVersionListResponse();
            tmp.readFromParcel(in);
            return tmp;
        }
        
        @Override
        public GetVersionListResponse[] newArray(int size) {
            return new GetVersionListResponse[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(_GetVersionListResult);
        // writeTypedList writes a count followed by each entry. readFromParcel must read the
        // fields back in this same order: result, list, count.
        out.writeTypedList(_returnList);
        out.writeValue(_numCases);
        
    }
    
    void readFromParcel(Parcel in) {
        // The nested Parcelable needs its class's own loader to be found when unmarshalled, unlike
        // the Integer below, which the Parcel decodes with a null loader.
        _GetVersionListResult = (VersionServiceOutCome)in.readValue(VersionServiceOutCome.class.getClassLoader());
        // Entries are rebuilt with SVCVersionData.CREATOR into the existing, still empty Vector of
        // the fresh instance.
        in.readTypedList(_returnList,SVCVersionData.CREATOR);
        _numCases = (Integer)in.readValue(null);
        
    }
}
