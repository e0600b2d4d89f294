/*
 * Reports a completed purchase to FbApiClient from a coroutine in viewModelScope. When the stored
 * "google_deep" value decodes, its URL and user agent are attached to the report.
 */
package app.api.request

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.AddressCodec
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.ShopData
import com.sollenor.juchang.m_entity.UtmContent
import kotlinx.coroutines.launch
import storage.KvStore
import tracking.FbApiClient
import java.math.BigDecimal

class NewApiViewModel : ViewModel() {

    /** uploadPurchaseToFb under the name the pay screens call. */
    fun uploadPurchase(money: String, orderNo: String) = uploadPurchaseToFb(money, orderNo)

    fun uploadPurchaseToFb(money: String, orderNo: String){
        val utmContent = KvStore.getInstance().getString("google_deep","")

        // substringAfter returns the whole string when "utm_content=" is absent. For example,
        // "a=1&utm_content=xyz" yields "xyz".
        val utmContentStr = utmContent?.substringAfter("utm_content=")
        Log.d("test","data1=${utmContentStr}")
        // This default payload carries an empty user agent. BigDecimal(money) sits outside any
        // try, so a non-numeric money string throws to the caller.
        var shopData = ShopData(BigDecimal(money),orderNo,MyApplication.getInstance().packageName,"www.shop.example","")
        // Only a value containing "sysId" is decoded. A decode failure is printed and the default
        // payload is kept.
        if (utmContentStr!= null && utmContentStr.contains("sysId")){
            try {
                val decode = AddressCodec.decode(utmContentStr, UtmContent::class.java)
                val utmInfo = decode.source
                shopData = ShopData(BigDecimal(money),orderNo,MyApplication.getInstance().packageName,utmInfo.url,utmInfo.userAgent)

            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        // The coroutine is cancelled along with the ViewModel, and upload errors are printed
        // rather than rethrown.
        viewModelScope.launch {
            try {

                val result = FbApiClient.getService().uploadPurchase(shopData)
                Log.d("test","result="+result)
            }catch (e: Exception){
                e.printStackTrace()
            }

        }
    }
}
