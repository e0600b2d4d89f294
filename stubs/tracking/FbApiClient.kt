// Stand-in for tracking.FbApiClient, the upload of purchases to Facebook's Conversions API
// (Facebook's servers cannot be reached here): the service keeps each uploaded purchase in this
// process, in order, for a test to read.
package tracking

import com.sollenor.juchang.m_entity.ShopData

object FbApiClient {

    private val service = ConversionService()

    fun getService(): ConversionService = service

    class ConversionService {
        private val uploaded = ArrayList<ShopData>()

        /** Records one purchase: its value, order number, app and the ad click it came from. */
        suspend fun uploadPurchase(data: ShopData): ShopData {
            synchronized(uploaded) { uploaded.add(data) }
            return data
        }

        /** The purchases uploaded so far. */
        fun uploadedPurchases(): List<ShopData> = synchronized(uploaded) { uploaded.toList() }
    }
}
