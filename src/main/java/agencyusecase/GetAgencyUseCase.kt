package agencyusecase

import agencydata.AgencyRepository
import app.model.Office
import it.mivenia.android.domain.Result

/**
 * Loads an agency's page, or a court's when a court id is given (the agency name is then the
 * court's name).
 */
class GetAgencyUseCase(private val repository: AgencyRepository) {
    suspend operator fun invoke(agencyId: String, courtId: String?, agencyName: String?): Result<Office> =
        if (courtId != null) {
            repository.getCourtDetail(agencyId, courtId, agencyName.orEmpty())
        } else {
            repository.getAgencyDetail(agencyId)
        }
}
