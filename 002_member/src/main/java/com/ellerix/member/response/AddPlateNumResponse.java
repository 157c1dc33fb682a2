/*
 * Gateway answer to saving a plate, with only success and message.
 */
package com.ellerix.member.response;

import lombok.Data;

@Data
public class AddPlateNumResponse extends BaseResponse {
}
