/*
 * Shared by the profile forms: a field check that toasts its message when the field is empty, and
 * the send through ApiService.submit (NetworkManager) that toasts the server's answer and runs
 * onSuccess when the answer's code is a success.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.galravik.dazizhifaltypingbox.net.api.ApiConfig
import com.galravik.dazizhifaltypingbox.net.api.ApiService
import com.galravik.dazizhifaltypingbox.net.http.NetworkManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** The trimmed text, or null after toasting message when it is empty. */
internal fun Fragment.requireField(field: EditText, message: String): String? {
    val text = field.text.toString().trim()
    if (text.isEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    return text.ifEmpty { null }
}

internal fun Fragment.submitForm(form: Map<String, Any>, onSuccess: () -> Unit = {}) {
    val context = requireContext().applicationContext
    val api = NetworkManager.createService(ApiService::class.java)
    viewLifecycleOwner.lifecycleScope.launch {
        val resp = try {
            api.submit(form)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        val ok = resp != null && ApiConfig.INSTANCE.isSuccessV2Strict(resp.code)
        val text = resp?.message?.ifBlank { null } ?: if (ok) "提交成功" else "提交失败，请检查网络"
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        if (ok) onSuccess()
    }
}
